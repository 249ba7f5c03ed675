package androidx.databinding;

/**
 * What the data binding compiler generates into the app: the component that would hand instance binding
 * adapters to the bindings. This app's binding adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}

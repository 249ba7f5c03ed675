package androidx.databinding;

/**
 * What the Android build generates into the app: DataBindingUtil instantiates it, and it merges the mappers
 * of the app and its libraries (the app's mapper adds its own dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.torvevan.animcamera.DataBinderMapperImpl());
  }
}

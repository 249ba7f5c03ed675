/*
 * Checks the two-way binding of the login layout, driven directly under Robolectric. Text typed
 * into the phone box reaches LoginViewModel, and a click reaches the view model's login check.
 * Values set on the view model's LiveData show up in the code box, the send-code text, the login
 * button and the agreement box once the main looper has run. The binding is built by hand over an
 * inflated layout and given the activity as lifecycle owner and the view model. It is flushed once
 * before any input.
 */
package cn.torvevan.animcamera.ui.login

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.LoginActivityBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginBindingTest {
    /** The screen's controls reach the view model only through the binding. */
    @Test
    fun boxesAndControlsAreBoundToTheViewModel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = LoginActivityBindingImpl(null, LayoutInflater.from(activity).inflate(R.layout.login_activity, null))
        activity.setContentView(binding.root)
        val vm = LoginViewModel()
        // Without a lifecycle owner, the LiveData-bound views would not observe the view model, so
        // the later value changes would never reach them.
        binding.lifecycleOwner = activity
        binding.viewModel = vm
        // Flushes the first bind so the views hold the view model's values before the test types
        // into them.
        binding.executePendingBindings()

        binding.phoneEdit.setText("139000")
        assertEquals("139000", vm.phone.value)
        binding.loginButton.performClick() // too short: refused before any SMS check
        // The refusal is visible as a phoneEmpty event set on the view model.
        assertNotNull(vm.phoneEmpty.value)

        vm.code.value = "4321"
        vm.phoneNumRight.value = true
        vm.loginEnabled.value = true
        // View updates from LiveData are not applied at once, so each check on a view follows a
        // nextFrame() call.
        nextFrame()
        assertEquals("4321", binding.codeEdit.text.toString())
        assertTrue(binding.sendCodeText.isEnabled)
        assertTrue(binding.loginButton.isEnabled)
        vm.agreementChecked.value = true
        nextFrame()
        assertTrue(binding.agreementCheck.isChecked)
        vm.loginEnabled.value = false
        nextFrame()
        assertFalse(binding.loginButton.isEnabled)
    }

    /** Rebinds wait for the next frame. */
    private fun nextFrame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}

/*
 * An empty class that only carries the data binding library's build-info annotation.
 */
package cn.torvevan.animcamera;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BuildInfoMarker {
}

/*
 * JavaCPP preset that makes the generator parse the libavdevice header into the
 * org.bytedeco.javacpp.avdevice bindings, reusing the avfilter preset's settings, linking version
 * 58 of the library and preloading it on Windows.
 */
package org.bytedeco.javacpp.presets;

import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.Properties;
import org.bytedeco.javacpp.tools.Info;
import org.bytedeco.javacpp.tools.InfoMap;
import org.bytedeco.javacpp.tools.InfoMapper;

@Properties(
    inherit = avfilter.class,
    value = {
        @Platform(cinclude = "<libavdevice/avdevice.h>", link = "avdevice@.58"),
        @Platform(value = "windows", preload = "avdevice-58")},
    target = "org.bytedeco.javacpp.avdevice"
)
public class avdevice implements InfoMapper {
    public void map(InfoMap infoMap) {
        // Skipping this name leaves av_device_capabilities out of the generated Java bindings.
        infoMap.put(new Info("av_device_capabilities").skip());
    }
}

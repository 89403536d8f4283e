/*
 * JavaCPP preset for the libswresample header that builds on the avutil preset, links version 3 of
 * the library and preloads it on Windows.
 */
package org.bytedeco.javacpp.presets;

import org.bytedeco.javacpp.annotation.Platform;
import org.bytedeco.javacpp.annotation.Properties;
import org.bytedeco.javacpp.tools.InfoMap;
import org.bytedeco.javacpp.tools.InfoMapper;

@Properties(
    inherit = avutil.class,
    value = {
        @Platform(cinclude = "<libswresample/swresample.h>", link = "swresample@.3"),
        @Platform(value = "windows", preload = "swresample-3")},
    target = "org.bytedeco.javacpp.swresample"
)
public class swresample implements InfoMapper {
    // Adds no Info entries, so this preset skips or renames nothing itself.
    public void map(InfoMap infoMap) {
    }
}

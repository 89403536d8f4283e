/*
 * JavaCPP preset for the libswscale header that builds on the avutil preset, links version 5 of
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
        @Platform(cinclude = "<libswscale/swscale.h>", link = "swscale@.5"),
        @Platform(value = "windows", preload = "swscale-5")},
    target = "org.bytedeco.javacpp.swscale"
)
public class swscale implements InfoMapper {
    // Empty on purpose: no declarations here get custom mapping rules.
    public void map(InfoMap infoMap) {
    }
}

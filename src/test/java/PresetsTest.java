/*
 * Checks three JavaCPP preset classes. The properties they resolve for each platform must name the
 * libraries to link on Linux and to preload on Windows, plus the target class. The avdevice
 * mapping must mark av_device_capabilities as skipped.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import org.bytedeco.javacpp.ClassProperties;
import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacpp.presets.avdevice;
import org.bytedeco.javacpp.presets.swresample;
import org.bytedeco.javacpp.presets.swscale;
import org.bytedeco.javacpp.tools.Info;
import org.bytedeco.javacpp.tools.InfoMap;
import org.junit.Test;

public class PresetsTest {

    static ClassProperties load(Class<?> preset, String platform) {
        // Requires each preset class to come from a target/classes directory, so the checks apply
        // to the presets compiled in this build.
        assertTrue(preset.getProtectionDomain().getCodeSource().getLocation().getPath().endsWith("target/classes/"));
        // Loads the named platform's properties first, then resolves the preset's properties
        // against them with inheritance enabled.
        return Loader.loadProperties(preset, Loader.loadProperties(platform, null), true);
    }

    @Test
    public void presetsGiveLinkPreloadAndTarget() {
        Class<?>[] presets = {avdevice.class, swresample.class, swscale.class};
        String[] names = {"avdevice", "swresample", "swscale"};
        String[] versions = {"58", "3", "5"};
        // The arrays pair by index. Linux expects name@.version in platform.link, while Windows
        // expects name-version in platform.preload and a target naming the class in
        // org.bytedeco.javacpp.
        for (int i = 0; i < 3; i++) {
            for (String platform : Arrays.asList("linux-x86_64", "linux-arm64"))
                assertTrue(load(presets[i], platform).get("platform.link").contains(names[i] + "@." + versions[i]));
            ClassProperties windows = load(presets[i], "windows-x86_64");
            assertTrue(windows.get("platform.preload").contains(names[i] + "-" + versions[i]));
            assertTrue(windows.get("target").contains("org.bytedeco.javacpp." + names[i]));
        }
        // avdevice on linux-arm64 must also link avfilter.
        assertTrue(load(avdevice.class, "linux-arm64").get("platform.link").contains("avfilter@.7"));
    }

    @Test
    public void avdeviceSkipsDeviceCapabilities() throws Exception {
        InfoMap infoMap = new InfoMap();
        new avdevice().map(infoMap);
        // The skip flag is read through reflection from the first Info mapped for that name.
        Field skip = Info.class.getDeclaredField("skip");
        skip.setAccessible(true);
        assertTrue(skip.getBoolean(infoMap.getFirst("av_device_capabilities")));
    }
}

package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void onlyWebLinksAreValidAndExtensionFollowsTheLastDot() {
        assertFalse(Utils.isValidUrl(null));
        assertFalse(Utils.isValidUrl("ftp://example.com/video.mp4"));
        assertEquals("mp4", MimeUtils.getExtension("123_n.mp4"));
        assertEquals("", MimeUtils.getExtension("video"));
    }
}

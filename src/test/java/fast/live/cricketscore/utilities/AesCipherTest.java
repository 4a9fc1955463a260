// AesCipher reads the config's secret fields as the stand-in API server encrypts them, under the native stand-in's key.
package fast.live.cricketscore.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Codec;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void decryptsTheServersHex() {
        String base = "http://127.0.0.1:8765/api";
        assertEquals(base, AesCipher.getInstance().decrypt(Codec.encrypt(base)));
    }
}

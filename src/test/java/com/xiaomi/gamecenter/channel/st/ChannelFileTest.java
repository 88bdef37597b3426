/*
 * Plain JUnit test that ChannelFile.hasJarEntry reports no jar entry for an empty temporary .apk
 * file.
 */
package com.xiaomi.gamecenter.channel.st;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class ChannelFileTest {

    @Test
    public void aFileThatIsNoJarHasNoJarEntry() throws Exception {
        File apk = File.createTempFile("game", ".apk");
        assertFalse(ChannelFile.hasJarEntry(apk));
        apk.delete();
    }
}

/*
 * Checks that BWFileImp.listFiles gives a folder's entries and an empty array, never null, for a
 * plain file or a missing path.
 */
package com.telnedex.pal.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class BWFileImpTest
{
    @Test
    public void aMissingFolderOrAPlainFileListsNothing() throws Exception
    {
        File dir = Files.createTempDirectory("files").toFile();
        File plain = new File(dir, "plain");
        Files.write(plain.toPath(), new byte[1]);

        assertEquals(1, new BWFileImp(dir.getPath()).listFiles().length);
        assertEquals(0, new BWFileImp(plain.getPath()).listFiles().length);
        assertEquals(0, new BWFileImp(new File(dir, "missing").getPath()).listFiles().length);
    }
}

/*
 * Wraps a file so a reactive Single can open it lazily: each call opens a new UTF-8 reader with an
 * 8192-character buffer, and throws FileNotFoundException if the file is absent.
 */
package app.localization;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import kotlin.text.Charsets;

public final class FileReaderCallable<V> implements Callable<BufferedReader> {

    public final File file;

    public FileReaderCallable(File file) {
        this.file = file;
    }

    @Override
    public final BufferedReader call() throws FileNotFoundException {
        File file = this.file;
        return new BufferedReader(new InputStreamReader(new FileInputStream(file), Charsets.UTF_8), 8192);
    }
}

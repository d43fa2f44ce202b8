/*
 * Supplies a File to the generic AbstractFileFetcher base through its constructor.
 */
package com.melnovio.cleaner.file;

import com.melnovio.cleaner.resource.AbstractFileFetcher;

import java.io.File;

public class FileLoadData extends AbstractFileFetcher<File> {
    public FileLoadData(File argument) {
        super(argument);
    }
}

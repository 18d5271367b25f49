/*
 * Adds nothing to FileProvider; every method is inherited unchanged under this class's own name.
 */
package com.mivorio.dev660523.app833443;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}

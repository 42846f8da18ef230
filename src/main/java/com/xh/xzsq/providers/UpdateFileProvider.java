/*
 * Declares a FileProvider subclass that adds no behaviour of its own, so all file sharing comes
 * from the inherited AndroidX implementation.
 */
package com.xh.xzsq.providers;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}

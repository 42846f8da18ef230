/*
 * Stand-in for the Qiyu customer-service SDK's UnicornImageLoader: the app's image loader given to
 * Unicorn.config. The stand-in service shows no images, so it asks the loader for nothing.
 */
package com.qiyukf.unicorn.api;

public interface UnicornImageLoader {
}

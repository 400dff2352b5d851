/*
 * Declares a raw, empty TypeToken subclass that is visible only within its package.
 */
package com.lanretro.gson.types;

import com.google.gson.reflect.TypeToken;

final class SerializedTypeToken extends TypeToken
{
}

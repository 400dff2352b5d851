/*
 * Holds no members, and its private constructor prevents any instance from being created.
 */
package com.tortazo.threatmetrix.tmxsensorsmodule;

public final class ResourceIds
{
  private ResourceIds()
  {
  }
}

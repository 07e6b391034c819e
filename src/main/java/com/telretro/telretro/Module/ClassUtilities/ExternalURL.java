/*
 * Declares ExternalURL, an empty Serializable class with no members.
 */
package com.telretro.telretro.Module.ClassUtilities;

import java.io.Serializable;

public class ExternalURL implements Serializable {
}

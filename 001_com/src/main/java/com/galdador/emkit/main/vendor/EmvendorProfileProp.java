package com.galdador.emkit.main.vendor;

import java.io.Serializable;

/**
 * One profile property of an update request. Nothing reads its fields, so it carries none.
 */
public class EmvendorProfileProp implements Serializable {
}

package com.galdador.emkit.main.vendor;

import java.io.Serializable;

/**
 * Payload of a profile update reply. Nothing reads its fields, so it carries none.
 */
public class EmvendorUpdateObject implements Serializable {
}

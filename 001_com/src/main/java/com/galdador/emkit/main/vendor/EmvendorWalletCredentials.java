package com.galdador.emkit.main.vendor;

/**
 * Credentials entry of a wallet in the wallet config. Nothing reads its fields, so it carries none.
 */
public class EmvendorWalletCredentials {
}

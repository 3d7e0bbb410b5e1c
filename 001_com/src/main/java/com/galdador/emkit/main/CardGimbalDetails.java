package com.galdador.emkit.main;

/**
 * A card that a Gimbal visit or a recognised image brings.
 */
public class CardGimbalDetails {
}

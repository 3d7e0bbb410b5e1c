package com.galdador.emvenue.model;

/**
 * One profile entry of a venue app user; nothing reads its content.
 */
public class EmvenueUserProfile {
}

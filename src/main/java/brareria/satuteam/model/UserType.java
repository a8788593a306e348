/*
 * Enum with two constants, OTHER and SELF, and no fields or behavior.
 */
package brareria.satuteam.model;

public enum  UserType {
    OTHER,
    SELF
}

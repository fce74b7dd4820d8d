/*
 * Declares an empty class with no fields, methods or serialization support.
 */
package mdis.allegro.asoap2.userlists;

public class ItemReminderStruct {
}

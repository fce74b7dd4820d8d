/*
 * Maps an attribute's type code, and for some types its response type or range flag, to a new
 * editor instance, or to null when nothing matches.
 */
package mdis.kangur.fid.editor;

import mdis.bidsystem2.fid.AttributeValue;

/**
 * Fabryka Zybioru Atrybutow dla Modelu Kwerend
 */
public class AttributeEditorFactory {

    /**
     * Utworzenie widoku atrubutu
     *
     * @param pAttribute
     * @return Widok Atrybutu
     */
    public static AttributeEditor createView(AttributeValue pAttribute)
    {
        Integer type = pAttribute.getType();

        // typ 1: edytor zalezny od typu odpowiedzi
        if (type == 1) {
            // For type 1, response type 2 gives an integer editor and 3 a float editor; any other
            // response type falls through to null.
            if (pAttribute.getResponseType() == 2)
                return new IntegerAttributeEditor();
            else if (pAttribute.getResponseType() == 3)
                return new FloatAttributeEditor();
        }
        else if (type == 6) return new CheckboxAttributeEditor();
        else if (type == 4) return new RadioGroupAttributeEditor();
        else if (type == 3) {
            if (pAttribute.isRange()) return new FloatRangeAttributeEditor();
            else return new FloatAttributeEditor();
        }
        else if (type == 2)
            if (pAttribute.isRange()) return new IntegerRangeAttributeEditor();
            else return new IntegerAttributeEditor();

        // Reached for unknown type codes and for unmatched type 1 attributes, so callers must
        // handle null.
        return null;
    }
}

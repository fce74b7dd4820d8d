/*
 * Edits a single floating-point attribute value in one text field, shown next to the attribute's
 * range info text. initLayout fills the field from the current value when one is set, and on OK
 * saveOptions parses the text back, stores it and raises a data-state change through the manager.
 */
package mdis.kangur.fid.editor;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import mdis.bidsystem2.fid.AttributeValue;
import mdis.kangur.R;
import mdis.kangur.fid.IAttributesDataManager2;
import mdis.kangur.kern.KangurSystem;

/**
 * Edytor Liczby Zmiennoprzecinkowej dla Atrybutu
 */
public class FloatAttributeEditor extends AttributeEditor {

    public void edit(AttributeValue pAttributeValue, IAttributesDataManager2 pManager)
    {
        // przyjmij
        mManager = pManager;
        init(pAttributeValue);

        // spakuj do gui element atrubutu
        initLayout();

        // pokazanie
        show();

    }

    /**
     * Konstrukcja dialogowego widoku opcji
     *
     */
    private void initLayout()
    {
        // tworzenie fabryki

        LayoutInflater factory = LayoutInflater.from(
                new ContextThemeWrapper(KangurSystem.getActivityContext(), R.style.AppThemeDialog));

        mView = factory.inflate(R.layout.attributeview_float_alert, null);

        TextView rangeView  = (TextView) mView.findViewById(R.id.attributeFloatRangeInfo);
        EditText valueView   = (EditText ) mView.findViewById(R.id.attributeFloat);


        if (mAttributeValue.isSet()) {
            valueView.setText(mAttributeValue.getAttributeValueText());
        }
        else {
            // An unset attribute starts with an empty field, which saveOptions rejects if OK is
            // pressed without typing.
            valueView.setText("");
        }

        // Puts the cursor after any prefilled text so typing continues from its end.
        valueView.setSelection(valueView.getText().length());

        rangeView.setText(mAttributeValue.getRangeInfoText());

    }

    /**
     * Zapiszenie opcji atrybutu do jego modelu danych
     */
    public void saveOptions() {

        Float rValue                        = 0.0f;
        TextView valueView       = (TextView) mView.findViewById(R.id.attributeFloat);

        // pobierz menu
        try {

            // Text such as "2.5" becomes 2.5; an empty field or "abc" throws
            // NumberFormatException, and the return below leaves the model unchanged and sends no
            // change event.
            rValue = Float.valueOf(valueView.getText().toString());


        }
        catch (java.lang.NumberFormatException e) {
            // bład
            return;
        }

        // zapisz w atrubcie
        mAttributeValue.setFloatValue(rValue);

        // change event
        mManager.getObserversManager().onDataStateChanged(0);

    }

    @Override
    /**
     * Czyszczenie
     */
    public void clearOptions() {

        // czyszczenie modelu
        mAttributeValue.reset();

        // zmiana stanu
        mManager.getObserversManager().onDataStateChanged(0);
    }

}

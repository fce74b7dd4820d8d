/*
 * Edits a single integer attribute value in one text field, shown next to the attribute's range
 * info text. initLayout fills the field from the current value when one is set, and on OK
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
 * Edytor Numeru Calkowitwgo dla Atrybutu
 */
public class IntegerAttributeEditor extends AttributeEditor {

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

        mView = factory.inflate(R.layout.attributeview_integer_alert, null);

        TextView rangeView  = (TextView) mView.findViewById(R.id.attributeIntegerRangeInfo);
        EditText valueView   = (EditText ) mView.findViewById(R.id.attributeInteger);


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

        Integer rValue                        = 0;
        TextView valueView       = (TextView) mView.findViewById(R.id.attributeInteger);

        // pobierz menu
        try {

            // Integer.valueOf accepts "12" or "-3" but throws NumberFormatException on "", "12.5"
            // or a number beyond the int range such as "3000000000", and the return below then
            // leaves the model unchanged with no change event.
            rValue = Integer.valueOf(valueView.getText().toString());


        }
        catch (java.lang.NumberFormatException e) {
            // bład
            return;
        }

        // zapisz w atrubcie
        mAttributeValue.setIntegerValue(rValue);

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

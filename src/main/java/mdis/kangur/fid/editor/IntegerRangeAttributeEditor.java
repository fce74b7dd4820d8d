/*
 * Edits an integer range as a pair of min and max text fields plus the attribute's range info
 * text. initLayout prefills both fields from getIntegerMin and getIntegerMax when the attribute is
 * set and leaves both empty otherwise. On OK, saveOptions parses both fields and, only when both
 * parse, stores them and raises a data-state change through the manager.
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
 * Edytor Zakresow Calkowitych dla Atrybutu
 */
public class IntegerRangeAttributeEditor extends AttributeEditor {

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

        mView = factory.inflate(R.layout.attributeview_integerrange_alert, null);

        TextView rangeView  = (TextView) mView.findViewById(R.id.attributeIntegerRangeInfo);
        EditText valueMinView   = (EditText ) mView.findViewById(R.id.attributeIntegerMin);
        TextView valueMaxView   = (TextView) mView.findViewById(R.id.attributeIntegerMax);

        if (mAttributeValue.isSet()) {
            // toString on the stored Integer gives text that Integer.valueOf in saveOptions reads
            // back, so 7 shows as "7" and saves again as 7.
            valueMinView.setText(mAttributeValue.getIntegerMin().toString());
            valueMaxView.setText(mAttributeValue.getIntegerMax().toString());
        }
        else {
            valueMinView.setText("");
            valueMaxView.setText("");
        }

        // The cursor is placed after the prefilled min text; the max field keeps its default
        // cursor position.
        valueMinView.setSelection(valueMinView.getText().length());

        rangeView.setText(mAttributeValue.getRangeInfoText());

    }

    /**
     * Zapiszenie opcji atrybutu do jego modelu danych
     */
    public void saveOptions() {

        Integer rMinValue                         = 0;
        Integer rMaxValue                        = 0;
        TextView valueMinView       = (TextView ) mView.findViewById(R.id.attributeIntegerMin);
        TextView valueMaxView       = (TextView) mView.findViewById(R.id.attributeIntegerMax);

        // pobierz menu
        try {

            // Both values are parsed before either is stored: with min "3" and max "4.5", the
            // second parse throws, the return skips both setters and the old range stays as it
            // was.
            rMinValue = Integer.valueOf(valueMinView.getText().toString());
            rMaxValue = Integer.valueOf(valueMaxView.getText().toString());

        }
        catch (java.lang.NumberFormatException e) {
            // bład
            return;
        }

        // zapisz w atrubcie: min i max są potrzebne
        mAttributeValue.setIntegerMin(rMinValue);
        // Values are stored as typed, so min "9" and max "2" are saved as 9 and 2.
        mAttributeValue.setIntegerMax(rMaxValue);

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

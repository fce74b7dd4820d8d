/*
 * Edits a multi-choice attribute as a column of checkboxes whose stored integer is treated as a
 * bit mask. initLayout creates one checkbox per option description, ticks it when that option's
 * value shares a bit with the stored value, and keeps the boxes in mCheckBoxesList in option
 * order. saveOptions walks that list in the same order, so each box's position lines up with its
 * index in the option values.
 */
package mdis.kangur.fid.editor;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.Vector;

import mdis.bidsystem2.fid.AttributeValue;
import mdis.kangur.R;
import mdis.kangur.fid.IAttributesDataManager2;
import mdis.kangur.kern.KangurSystem;

/**
 * Edytor Checboks Atrybut
 */
public class CheckboxAttributeEditor extends AttributeEditor {

    /**
     * Kolekcj Checkboksow dla Atrybutu
     */
    private CheckBoxesList mCheckBoxesList = new CheckBoxesList();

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

        mView = factory.inflate(R.layout.attributeview_checbox_alert, null);

        // pobranie layoutu
        mLayout = (LinearLayout) mView.findViewById(R.id.layoutCheckBoxes);

        // pobierz dane atrubutu
        String [] desc = mAttributeValue.getOptionsDescriptions();
        Integer  [] values = mAttributeValue.getOptionsValues();
        Integer sel = 1;
        Integer value = mAttributeValue.getIntegerValue();

        // przechodz po atrybutach
        for(int i = 0; i <desc.length; i++) {



            CheckBox cb = (CheckBox) factory.inflate(R.layout.attribute_checkbox,null);

            cb.setText(desc[i]);

            // Bit test against the stored mask: with option values 1, 2 and 4 and a stored value
            // of 5, the first and third boxes start checked.
            if ((values[i] & value)>0) {
                cb.setChecked(true);
            }
            mLayout.addView(cb);

            // dodaj do listy
            mCheckBoxesList.add(cb);

            // nastepna pozycja
            sel *=  2;

        }

    }

    /**
     *  Zapiasnie atrybutu
     */
    public void saveOptions()
    {

        Integer [] values   = mAttributeValue.getOptionsValues();
        Integer rValue      = 0;
        Integer counter     = 0;

        for (CheckBox cb : mCheckBoxesList) {

            if (cb.isChecked()) {
                // Checked values are summed, which equals the mask read in initLayout when each
                // option value is a distinct bit: ticking the first and third of 1, 2, 4 stores 5,
                // and ticking none stores 0.
                rValue = rValue + values[counter];
            }

            // pozycja
            counter += 1;

        }


        // zapisz w atrubcie
        mAttributeValue.setCheckBoxValue(rValue);

        // change event
        mManager.getObserversManager().onDataStateChanged(0);

    }

    @Override
    public void clearOptions() {

        // czyszczenie modelu
        mAttributeValue.reset();

        // zmiana stanu
        mManager.getObserversManager().onDataStateChanged(0);
    }



    /**
     * Keeps the boxes in the order they were added, matching the indices of getOptionsValues.
     */
    class CheckBoxesList     extends Vector<CheckBox> {
    }



}

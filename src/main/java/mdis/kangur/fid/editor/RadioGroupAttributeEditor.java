/*
 * Edits a single-choice attribute as a radio group with one button per option description.
 * initLayout checks the button whose option value equals the stored integer, then listens for
 * changes so that picking any button saves at once and closes the dialog. saveOptions finds the
 * checked button in mRadioButtonsList, whose order matches the option values, and stores that
 * option's value.
 */
package mdis.kangur.fid.editor;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Vector;

import mdis.bidsystem2.fid.AttributeValue;
import mdis.kangur.R;
import mdis.kangur.fid.IAttributesDataManager2;
import mdis.kangur.kern.KangurSystem;

/**
 * Edytor Przyciskow Opcji Atrybutu
 */
public class RadioGroupAttributeEditor extends AttributeEditor {

    /**
     * Kolekcja Przyciskow Opcji dla Atrybutu
     */
    private RadioButtonsList mRadioButtonsList = new RadioButtonsList();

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

        mView = factory.inflate(R.layout.attributeview_radiobuttons_alert, null);

        // pobranie layoutu
        RadioGroup radioGroup = (RadioGroup) mView.findViewById(R.id.radioGroup);

        // pobierz dane atrubutu
        String [] desc = mAttributeValue.getOptionsDescriptions();
        Integer  [] values = mAttributeValue.getOptionsValues();

        // na ktora pozyxe ustawiamy
        Integer  value = mAttributeValue.getIntegerValue();

        RadioButton cb1 = null;

        // przechodz po atrybutach
        for(int i = 0; i <desc.length; i++) {



            RadioButton cb = (RadioButton) factory.inflate(R.layout.attribute_radiobutton,null);

            cb.setText(desc[i]);
            // The view id is the option index, so ids run 0, 1, 2 and so on in option order.
            cb.setId(i);

            // Exact match rather than a bit test: with option values 10, 20 and 30 and a stored
            // 20, the second button is preselected; if none match, none is checked.
            if (value.equals(values[i])) {
                cb1=cb;
            }
            radioGroup.addView(cb);

            // dodaj do listy
            mRadioButtonsList.add(cb);


        }

        // zaznaczenie
        if(cb1!=null) cb1.setChecked((true));

        // Attached after the preselection so that checking cb1 above does not fire the listener
        // and close the dialog as soon as it opens.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                saveOptions();
                mDialog.dismiss();
            }
        });

    }

    /**
     *  Zapiasnie atrybutu
     */
    public void saveOptions()
    {

        Integer [] values   = mAttributeValue.getOptionsValues();
        Integer rValue      = 0;
        Integer counter     = 0;

        for (RadioButton cb : mRadioButtonsList) {

            if (cb.isChecked()) {
                // The first checked button's value is taken and the loop stops; with nothing
                // checked, rValue stays 0 and 0 is stored.
                rValue = rValue + values[counter];
                break;
            }

            // pozycja
            counter += 1;

        }


        // zapisz w atrubcie
        mAttributeValue.setRadioButtonValue(rValue);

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



    class RadioButtonsList     extends Vector<RadioButton> {
    }



}

/*
 * Base of the attribute editors: a subclass's edit stores the manager and the attribute through
 * init, inflates mView and then calls show, which wraps mView in a dialog titled with the
 * attribute name. The OK button runs the subclass's saveOptions, Cancel just closes the dialog,
 * and Clear runs clearOptions. show reads both mView and mAttributeValue, so both must be set
 * before it is called.
 */
package mdis.kangur.fid.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import mdis.bidsystem2.fid.AttributeValue;
import mdis.bidsystem2.kern.StateCode;
import mdis.kangur.R;
import mdis.kangur.fid.IAttributesDataManager2;
import mdis.kangur.kern.KangurSystem;

/**
 * Podstawowy Atrybut dla Kwerend Trójkowych
 */
public abstract class AttributeEditor {

    /**
     * Atrybut który obsługują klasy dziedziczące
     */
    protected AttributeValue mAttributeValue;

    /**
     * Repozytorium danych atrybutów
     */
    protected IAttributesDataManager2 mManager;

    /**
     * Kontekst systemu
     */
    protected Context mContext = KangurSystem.getContext();

    /**
     * Dialog prezentaci widok s atrybutem
     */
    protected AlertDialog mDialog;

    /**
     * Widok GUI atrybutu
     */
    protected View mView;

    /**
     * Rozkład wizualny atrybutu
     */
    protected LinearLayout mLayout;

    /**
     * Inicjalizacja Atrybutu
     *
     * @param pAttributeValue
     */
    protected void init(AttributeValue pAttributeValue)
    {
        mAttributeValue = pAttributeValue;
    }

    /**
     * Pokazanie atrybutu
     */
    public StateCode show() {

        // The dialog is built on the activity context, while the button labels are read through
        // mContext.
        mDialog = new AlertDialog.Builder(KangurSystem.getActivityContext())
                .setTitle(mAttributeValue.getName())
                .setView(mView)
                .setPositiveButton(mContext.getString(R.string.stringOK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // saveOptions runs before dismiss; when it returns early on text it cannot
                        // parse, the dialog still closes and the model keeps its old value.
                        saveOptions();
                        mDialog.dismiss();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.stringCancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mDialog.dismiss();
                    }
                })
                .setNeutralButton("Wyczysc", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Resets only the model; the widgets in mView are left as they are.
                        clearOptions();
                    }
                })
                .create();

        mDialog.show();
        // Asks for the soft keyboard to be shown when the dialog window gets focus.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return StateCode.OK;
    }

    public abstract void saveOptions();

    public abstract void clearOptions();

    public abstract void edit(AttributeValue pAttributeValue, IAttributesDataManager2 pManager);

}

package mdis.kangur.userlist.viewhelper;

import android.view.View;
import android.view.ViewGroup;

import mdis.bidsystem2.kern.Auction;
import mdis.kangur.auctionslist.ListImagesDownloader;

/**
 * Builds or refills one list row. The helpers shown require a reused convertView to be one of
 * their own rows.
 */
public interface ListViewHelper {
    /**
     * генерирует представление финального вида
     *
     * @param auction метод возвращает представление для этого аукциона
     * @param convertView ранее созданное представление
     * @param parent родительская группа
     * @param imagesDownloader загрузчик изображений
     * @param position позиция аукциона в списке
     * @return представление
     */
    View getView(Auction auction, ListImagesDownloader imagesDownloader, int position, View convertView, ViewGroup parent);
}

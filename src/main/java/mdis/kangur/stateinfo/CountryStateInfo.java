/*
 * Holds fixed tables of regional entries, each a numeric id with a display name, and picks one
 * table by a numeric country code. A static initializer builds five StateInfoList objects once,
 * when the class loads. Every public method goes through getList to choose a table and then passes
 * the query to that table. The tables are shared static state read by all callers, and no method
 * here modifies them after loading. A code that matches none of the four handled values gets the
 * fallback table, which holds only the id 0 entry.
 */
package mdis.kangur.stateinfo;

import mdis.bidsystem2.stateinfo.StateInfo;
import mdis.bidsystem2.stateinfo.StateInfoList;
import mdis.kangur.R;
import mdis.kangur.kern.KangurSystem;

public class CountryStateInfo
{
	/**
	 * These five lists are public, static and non-final, so any caller can add to or replace them.
	 * Such a change is seen by every later lookup, because getList hands out these same instances.
	 */
	static public StateInfoList	mCountry001;
	static public StateInfoList	mCountry056;
	static public StateInfoList	mCountry209;
	static public StateInfoList	mCountry168;
	static public StateInfoList	mCountry000;

	/**
	 * Runs once, on first use of the class, and reads a string resource through
	 * KangurSystem.getContext(). The class must therefore not be touched before that call can
	 * supply a context with resources. If the block throws, class initialization fails and every
	 * later use of the class fails as well.
	 */
	static
	{
		mCountry001 = new StateInfoList(); // PL states
		mCountry209 = new StateInfoList(); // UA
		mCountry168 = new StateInfoList(); // RU
		mCountry056 = new StateInfoList(); // CZ
		mCountry000 = new StateInfoList(); // Other

		// The fallback list gets only the id 0 entry, labelled from the stringHoleContry resource,
		// so an unhandled country code offers exactly one choice.
		mCountry000.add(new StateInfo(0, KangurSystem.getContext().getResources().getString(R.string.stringHoleContry)));

		// Every list gets this same id 0 entry first, ahead of the named regions, and the named
		// ids follow in the order written here. Apart from 0, no id appears in more than one list.
		// For example, 111 and 124 sit in mCountry168 and fill the gaps they leave in mCountry209.
		mCountry001.add(new StateInfo(0, KangurSystem.getContext().getResources().getString(R.string.stringHoleContry)));
		mCountry001.add(new StateInfo(1, "dolnośląskie"));
		mCountry001.add(new StateInfo(2, "kujawsko-pomorskie"));
		mCountry001.add(new StateInfo(3, "lubelskie"));
		mCountry001.add(new StateInfo(4, "lubuskie"));
		mCountry001.add(new StateInfo(5, "łódzkie"));
		mCountry001.add(new StateInfo(6, "małopolskie"));
		mCountry001.add(new StateInfo(7, "mazowieckie"));
		mCountry001.add(new StateInfo(8, "opolskie"));
		mCountry001.add(new StateInfo(9, "podkarpackie"));
		mCountry001.add(new StateInfo(10, "podlaskie"));
		mCountry001.add(new StateInfo(11, "pomorskie"));
		mCountry001.add(new StateInfo(12, "śląskie"));
		mCountry001.add(new StateInfo(13, "świętokrzyskie"));
		mCountry001.add(new StateInfo(14, "warmińsko-mazurskie"));
		mCountry001.add(new StateInfo(15, "wielkopolskie"));
		mCountry001.add(new StateInfo(16, "zachodniopomorskie"));

		// Ids here run from 98 to 126 but skip 111 and 124, which are used by mCountry168. A new
		// region needs an id that no list already uses.
		mCountry209.add(new StateInfo(0, KangurSystem.getContext().getResources().getString(R.string.stringHoleContry)));
		mCountry209.add(new StateInfo(98, "А.Р.Крым"));
		mCountry209.add(new StateInfo(99, "Винницкая"));
		mCountry209.add(new StateInfo(100, "Волынская"));
		mCountry209.add(new StateInfo(101, "Днепропетровская"));
		mCountry209.add(new StateInfo(102, "Донецкая"));
		mCountry209.add(new StateInfo(103, "Житомирская"));
		mCountry209.add(new StateInfo(104, "Закарпатская"));
		mCountry209.add(new StateInfo(105, "Запорожская"));
		mCountry209.add(new StateInfo(106, "Ивано-Франковская"));
		mCountry209.add(new StateInfo(107, "Киев"));
		mCountry209.add(new StateInfo(108, "Киевская"));
		mCountry209.add(new StateInfo(109, "Кировоградская"));
		mCountry209.add(new StateInfo(110, "Луганская"));
		mCountry209.add(new StateInfo(112, "Львовская"));
		mCountry209.add(new StateInfo(113, "Николаевская"));
		mCountry209.add(new StateInfo(114, "Одесская"));
		mCountry209.add(new StateInfo(115, "Полтавская"));
		mCountry209.add(new StateInfo(116, "Ровенская"));
		mCountry209.add(new StateInfo(117, "Севастополь"));
		mCountry209.add(new StateInfo(118, "Сумская"));
		mCountry209.add(new StateInfo(119, "Тернопольская"));
		mCountry209.add(new StateInfo(120, "Харьковская"));
		mCountry209.add(new StateInfo(121, "Херсонская"));
		mCountry209.add(new StateInfo(122, "Хмельницкая"));
		mCountry209.add(new StateInfo(123, "Черкасская"));
		mCountry209.add(new StateInfo(125, "Черниговская"));
		mCountry209.add(new StateInfo(126, "Черновицкая"));

		// Ids in this list are not contiguous: they range from 90 to 284 with gaps. The list
		// includes 209, but a state id here and a country code in getList are separate keys, so
		// the equal values do not clash.
		mCountry168.add(new StateInfo(0, KangurSystem.getContext().getResources().getString(R.string.stringHoleContry)));
		mCountry168.add(new StateInfo(90, "Москва"));
		mCountry168.add(new StateInfo(91, "Санкт-Петербург"));
		mCountry168.add(new StateInfo(92, "Хакасия"));
		mCountry168.add(new StateInfo(93, "Ингушетия"));
		mCountry168.add(new StateInfo(97, "Коми"));
		mCountry168.add(new StateInfo(111, "Чукотка"));
		mCountry168.add(new StateInfo(124, "Свердловская область"));
		mCountry168.add(new StateInfo(127, "Курская область"));
		mCountry168.add(new StateInfo(128, "Белгородская область"));
		mCountry168.add(new StateInfo(129, "Воронежская область"));
		mCountry168.add(new StateInfo(130, "Липецкая область"));
		mCountry168.add(new StateInfo(131, "Тамбовская область"));
		mCountry168.add(new StateInfo(132, "Смоленская область"));
		mCountry168.add(new StateInfo(133, "Тверская область"));
		mCountry168.add(new StateInfo(134, "Брянская область"));
		mCountry168.add(new StateInfo(135, "Калужская область"));
		mCountry168.add(new StateInfo(136, "Ярославская область"));
		mCountry168.add(new StateInfo(137, "Орловская область"));
		mCountry168.add(new StateInfo(138, "Тульская область"));
		mCountry168.add(new StateInfo(139, "Рязанская  область"));
		mCountry168.add(new StateInfo(140, "Владимирская область"));
		mCountry168.add(new StateInfo(141, "Ивановская область"));
		mCountry168.add(new StateInfo(142, "Костромская область"));
		mCountry168.add(new StateInfo(143, "Московская область"));
		mCountry168.add(new StateInfo(144, "Новгородская область"));
		mCountry168.add(new StateInfo(145, "Вологодская область"));
		mCountry168.add(new StateInfo(147, "Нижегородская область"));
		mCountry168.add(new StateInfo(148, "Мордовия"));
		mCountry168.add(new StateInfo(149, "Чувашия"));
		mCountry168.add(new StateInfo(150, "Пензенская область"));
		mCountry168.add(new StateInfo(151, "Калининградская область"));
		mCountry168.add(new StateInfo(152, "Удмуртия"));
		mCountry168.add(new StateInfo(153, "Пермский край"));
		mCountry168.add(new StateInfo(154, "Башкортостан"));
		mCountry168.add(new StateInfo(155, "Псковская область"));
		mCountry168.add(new StateInfo(156, "Ленинградская область"));
		mCountry168.add(new StateInfo(157, "Карелия"));
		mCountry168.add(new StateInfo(158, "Архангельская область"));
		mCountry168.add(new StateInfo(159, "Еврейская АО"));
		mCountry168.add(new StateInfo(160, "Кировская область"));
		mCountry168.add(new StateInfo(161, "Марий-Эл"));
		mCountry168.add(new StateInfo(162, "Ульяновская область"));
		mCountry168.add(new StateInfo(163, "Татарстан"));
		mCountry168.add(new StateInfo(164, "Волгоградская область"));
		mCountry168.add(new StateInfo(165, "Саратовская область"));
		mCountry168.add(new StateInfo(166, "Самарская область"));
		mCountry168.add(new StateInfo(167, "Калмыкия"));
		mCountry168.add(new StateInfo(170, "Ростовская область"));
		mCountry168.add(new StateInfo(173, "Тюменская область"));
		mCountry168.add(new StateInfo(175, "Челябинская область"));
		mCountry168.add(new StateInfo(176, "Курганская область"));
		mCountry168.add(new StateInfo(177, "Оренбургская область"));
		mCountry168.add(new StateInfo(178, "Омская область"));
		mCountry168.add(new StateInfo(179, "Томская область"));
		mCountry168.add(new StateInfo(180, "Новосибирская область"));
		mCountry168.add(new StateInfo(181, "Кемеровская область"));
		mCountry168.add(new StateInfo(182, "Алтайский край"));
		mCountry168.add(new StateInfo(183, "Чечня"));
		mCountry168.add(new StateInfo(184, "Мурманская область"));
		mCountry168.add(new StateInfo(185, "Астраханская область"));
		mCountry168.add(new StateInfo(186, "Краснодарский край"));
		mCountry168.add(new StateInfo(188, "Ставропольский край"));
		mCountry168.add(new StateInfo(189, "Кабардино-Балкария"));
		mCountry168.add(new StateInfo(190, "Северная Осетия"));
		mCountry168.add(new StateInfo(191, "Бурятия"));
		mCountry168.add(new StateInfo(192, "Дагестан"));
		mCountry168.add(new StateInfo(193, "Ямало-Ненецкий АО"));
		mCountry168.add(new StateInfo(194, "Адыгея"));
		mCountry168.add(new StateInfo(195, "Карачаево-Черкесия"));
		mCountry168.add(new StateInfo(200, "Красноярский край"));
		mCountry168.add(new StateInfo(201, "Тыва (Тува)"));
		mCountry168.add(new StateInfo(202, "Иркутская область"));
		mCountry168.add(new StateInfo(203, "Якутия (Саха)"));
		mCountry168.add(new StateInfo(204, "Магаданская область"));
		mCountry168.add(new StateInfo(205, "Камчатский край"));
		mCountry168.add(new StateInfo(206, "Амурская область"));
		mCountry168.add(new StateInfo(207, "Хабаровский край"));
		mCountry168.add(new StateInfo(208, "Приморский край"));
		mCountry168.add(new StateInfo(209, "Сахалинская область"));
		mCountry168.add(new StateInfo(212, "- Другие страны -"));
		mCountry168.add(new StateInfo(276, "Алтай"));
		mCountry168.add(new StateInfo(280, "Ненецкий AO"));
		mCountry168.add(new StateInfo(283, "Ханты-Мансийский AO"));
		mCountry168.add(new StateInfo(284, "Забайкальский край"));

		// This list's ids run from 29 through 42 without gaps.
		mCountry056.add(new StateInfo(0, KangurSystem.getContext().getResources().getString(R.string.stringHoleContry)));
		mCountry056.add(new StateInfo(29, "Praha"));
		mCountry056.add(new StateInfo(30, "Jihomoravský"));
		mCountry056.add(new StateInfo(31, "Jihočeský"));
		mCountry056.add(new StateInfo(32, "Vysočina"));
		mCountry056.add(new StateInfo(33, "Karlovarský"));
		mCountry056.add(new StateInfo(34, "Královéhradecký"));
		mCountry056.add(new StateInfo(35, "Liberecký"));
		mCountry056.add(new StateInfo(36, "Olomoucký"));
		mCountry056.add(new StateInfo(37, "Moravskoslezský"));
		mCountry056.add(new StateInfo(38, "Pardubický"));
		mCountry056.add(new StateInfo(39, "Plzeňský"));
		mCountry056.add(new StateInfo(40, "Středočeský"));
		mCountry056.add(new StateInfo(41, "Ústecký"));
		mCountry056.add(new StateInfo(42, "Zlínský"));
	}

	/**
	 * Chooses the table for a country code. A null nCountry throws NullPointerException when the
	 * switch unboxes it. For example, getList(168) returns mCountry168, and getList(57) falls to
	 * default and returns mCountry000, so the result is never null.
	 */
	static StateInfoList getList(Integer nCountry)
	{
		StateInfoList slist = null;
		switch( nCountry )
		{
			// A leading zero makes a Java integer literal octal. 001 is still 1, but a label
			// written as 056 would mean 46, so the 56 case below must stay without the zero.
			case 001:
				slist = mCountry001;
				break;
			case 209:
				slist = mCountry209;
				break;
			case 168:
				slist = mCountry168;
				break;
			case 56:
				slist = mCountry056;
				break;
			// Any code not matched above, including 0 and negative values, gets the fallback list,
			// so the public methods below always receive a non-null table from this lookup.
			default:
				slist = mCountry000;
				break;
		}

		return( slist );
	}

	/**
	 * Returns whatever the chosen table's getLabels produces. An unknown country code yields the
	 * fallback table's labels.
	 */
	public static String[] getLabels(Integer nCountry)
	{
		return( getList( nCountry ).getLabels() );
	}

	/**
	 * Passes nCur to the chosen table's getCurrentLabelIndex. The table is chosen the same way as
	 * in getLabels, so the result only lines up with labels fetched using the same nCountry.
	 */
	public static Integer getCurrentLabelIndex(Integer nCountry, Integer nCur)
	{
		return( getList( nCountry ).getCurrentLabelIndex(nCur) );
	}

	/**
	 * Uses the same routing as above and passes nCur to the table's getCurrentLabelId. With an
	 * unknown country code, the query runs against the fallback table, which holds only id 0.
	 */
	public static Integer getCurrentLabelId(Integer nCountry, Integer nCur)
	{
		return( getList( nCountry ).getCurrentLabelId(nCur) );
	}

	/**
	 * Looks up stateId only in the table chosen by nCountry. A valid id paired with the wrong
	 * country code is therefore searched in the wrong table, and what comes back is then decided
	 * by StateInfoList.getStateName.
	 */
	public static String getStateName(Integer nCountry, Integer stateId)
	{
		return( getList( nCountry ).getStateName(stateId) );
	}
}

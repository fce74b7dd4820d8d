/*
 * Stand-in for the marketplace's web API, not part of the app: the data of the small replacement
 * server (users, categories, items with bids and purchases, feedback, shipments, sell-form fields,
 * view filters) loaded from a plain text file, plus what changes while it runs (sessions, bids,
 * watch lists, messages, relisted items). Times are epoch seconds.
 */
package webapi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Market {

	static final class User {
		int id;
		String login;
		String hash;
		int country;
		long created;
		long lastLogin;
		int state;
		String flags;
		String first, last, company, postcode, city, address, email, phone;
		/** worker first name, last name, address, postcode, city, country, state; or null */
		String[] companyAddress;
		final List<String> banks = new ArrayList<String>();
		final List<Integer> favCats = new ArrayList<Integer>();
		final List<Integer> favSellers = new ArrayList<Integer>();
		/** group title, average */
		final List<String[]> sellRatings = new ArrayList<String[]>();
		final Set<Long> watch = new LinkedHashSet<Long>();

		boolean flag(char c) {
			return flags.indexOf(c) >= 0;
		}
	}

	static final class Category {
		int id;
		int parent;
		int position;
		String name;
		final List<Category> children = new ArrayList<Category>();
	}

	static final class Postage {
		int ship;
		double amount, add;
		int pack, free, from, to;
	}

	static final class Variant {
		String id;
		int qty;
		/** name, value */
		final List<String[]> attrs = new ArrayList<String[]>();
	}

	/** A bid, or a purchase when buyNow is set. */
	static final class Bid {
		long id;
		long item;
		int user;
		int qty;
		double price;
		long time;
		boolean buyNow;
		String variant;
		long cancelled;
		String reason = "";
	}

	static final class Feedback {
		long id;
		long item;
		int from, to;
		String role;
		long time;
		String kind;
		String text;
	}

	static final class Shipment {
		int country, id, type, from, to;
		String name;
	}

	/** A catalogue product, found by its code. */
	static final class Product {
		long id;
		String code, name, desc;
		/** colours of the photos, as an item's */
		final List<String> photos = new ArrayList<String>();
		/** group, name, then the values */
		final List<String[]> params = new ArrayList<String[]>();
	}

	static final class Filter {
		String id, name, type, control, dataType, source;
		boolean range;
		int cat;
		/** value id, value name */
		final List<String[]> values = new ArrayList<String[]>();
	}

	static final class Message {
		int from, to;
		long item;
		int option;
		String text;
		long time;
	}

	static final class Session {
		final User user;
		final long issued;

		Session(User user, long issued) {
			this.user = user;
			this.issued = issued;
		}
	}

	static final class Item {
		long id;
		int cat, seller;
		long start, end;
		double startPrice, buyNow, reserve;
		int qty, cond, options;
		long hits;
		String flags, title, postInfo, desc;
		/** when the seller ended it early, else 0 */
		long finished;
		/** colours of the photos, the main one first */
		final List<String> photos = new ArrayList<String>();
		/** name, then the values */
		final List<String[]> attrs = new ArrayList<String[]>();
		final List<Postage> postage = new ArrayList<Postage>();
		final List<Variant> variants = new ArrayList<Variant>();
		final List<Bid> bids = new ArrayList<Bid>();

		boolean flag(char c) {
			return flags.indexOf(c) >= 0;
		}

		boolean killed() {
			return flag('K');
		}

		boolean featured() {
			return flag('F');
		}

		/** The highest bid standing (not a purchase, not cancelled); the earliest of equal ones. */
		Bid leader() {
			Bid best = null;
			for (Bid b : bids) {
				if (!b.buyNow && b.cancelled == 0 && (best == null || b.price > best.price))
					best = b;
			}
			return best;
		}

		double price() {
			Bid l = leader();
			return l != null ? l.price : startPrice > 0 ? startPrice : buyNow;
		}

		int bought() {
			int n = 0;
			for (Bid b : bids) {
				if (b.buyNow && b.cancelled == 0)
					n += b.qty;
			}
			return n;
		}

		/** The end: the planned one, or when the seller finished it, or when the last piece was bought. */
		long endTime() {
			if (finished != 0)
				return finished;
			if (qty > 0 && bought() >= qty) {
				long t = start;
				for (Bid b : bids) {
					if (b.buyNow && b.cancelled == 0 && b.time > t)
						t = b.time;
				}
				return Math.min(t, end);
			}
			return end;
		}

		boolean ended(long now) {
			return killed() || now >= endTime();
		}

		boolean future(long now) {
			return !ended(now) && now < start;
		}

		boolean active(long now) {
			return !ended(now) && now >= start;
		}

		/** The auction's winner once it ended: the leading bid at or above the reserve price. */
		Bid winner(long now) {
			Bid l = leader();
			return ended(now) && l != null && l.price >= reserve ? l : null;
		}

		int sold(long now) {
			Bid w = winner(now);
			return bought() + (w != null ? w.qty : 0);
		}

		int left(long now) {
			return Math.max(0, qty - sold(now));
		}

		int variantLeft(Variant v) {
			int n = v.qty;
			for (Bid b : bids) {
				if (b.buyNow && b.cancelled == 0 && v.id.equals(b.variant))
					n -= b.qty;
			}
			return Math.max(0, n);
		}

		/** Bids and purchases not cancelled. */
		int offers() {
			int n = 0;
			for (Bid b : bids) {
				if (b.cancelled == 0)
					n++;
			}
			return n;
		}

		int bidders() {
			Set<Integer> s = new HashSet<Integer>();
			for (Bid b : bids) {
				if (b.cancelled == 0)
					s.add(b.user);
			}
			return s.size();
		}

		/** The users who won or bought it. */
		Set<Integer> buyers(long now) {
			Set<Integer> s = new LinkedHashSet<Integer>();
			Bid w = winner(now);
			if (w != null)
				s.add(w.user);
			for (Bid b : bids) {
				if (b.buyNow && b.cancelled == 0)
					s.add(b.user);
			}
			return s;
		}

		boolean freeShipping() {
			for (Postage p : postage) {
				if (p.free != 0)
					return true;
			}
			return false;
		}

		double cheapestPostage() {
			double d = -1;
			for (Postage p : postage) {
				double a = p.free != 0 ? 0 : p.amount;
				if (d < 0 || a < d)
					d = a;
			}
			return Math.max(d, 0);
		}

		/** The fastest postage option, or null. */
		Postage fastest() {
			Postage f = null;
			for (Postage p : postage) {
				if (f == null || p.from < f.from)
					f = p;
			}
			return f;
		}

		String attr(String name) {
			for (String[] a : attrs) {
				if (a[0].equalsIgnoreCase(name))
					return a.length > 1 ? a[1] : "";
			}
			return null;
		}

		boolean hasAttr(String name, String value) {
			for (String[] a : attrs) {
				for (int i = 1; a[0].equalsIgnoreCase(name) && i < a.length; i++) {
					if (a[i].equalsIgnoreCase(value))
						return true;
				}
			}
			return false;
		}
	}

	final long started = now();
	long verKey;
	String verStr = "";
	final Map<Integer, String> countries = new LinkedHashMap<Integer, String>();
	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final Map<Integer, Category> cats = new LinkedHashMap<Integer, Category>();
	final List<Category> top = new ArrayList<Category>();
	final Map<Long, Item> items = new LinkedHashMap<Long, Item>();
	final List<Feedback> feedbacks = new ArrayList<Feedback>();
	final List<Shipment> shipments = new ArrayList<Shipment>();
	/** the columns of a sell-form field record, without the record type */
	final List<String[]> fields = new ArrayList<String[]>();
	final List<Filter> filters = new ArrayList<Filter>();
	final Map<Long, Product> products = new LinkedHashMap<Long, Product>();
	final List<Message> messages = new ArrayList<Message>();
	final Map<String, Session> sessions = new HashMap<String, Session>();
	long lastBidId;

	static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	static Market load(File file) throws IOException {
		Market m = new Market();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			String line;
			int no = 0;
			while ((line = in.readLine()) != null) {
				no++;
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				try {
					m.record(line.split("\\|", -1));
				} catch (RuntimeException e) {
					throw new IOException(file + ":" + no + ": " + e, e);
				}
			}
		} finally {
			in.close();
		}
		for (Category c : m.cats.values()) {
			if (c.parent == 0)
				m.top.add(c);
			else
				m.cats.get(c.parent).children.add(c);
		}
		return m;
	}

	private long time(String offset) {
		return started + Long.parseLong(offset);
	}

	private static int i(String s) {
		return Integer.parseInt(s.trim());
	}

	private static double d(String s) {
		return Double.parseDouble(s.trim());
	}

	private void record(String[] f) {
		String t = f[0];
		if (t.equals("set")) {
			if (f[1].equals("verKey"))
				verKey = Long.parseLong(f[2]);
			else if (f[1].equals("verStr"))
				verStr = f[2];
		} else if (t.equals("country")) {
			countries.put(i(f[1]), f[2]);
		} else if (t.equals("user")) {
			User u = new User();
			u.id = i(f[1]);
			u.login = f[2];
			u.hash = f[3];
			u.country = i(f[4]);
			u.created = time(f[5]);
			u.lastLogin = time(f[6]);
			u.state = i(f[7]);
			u.flags = f[8];
			u.first = f[9];
			u.last = f[10];
			u.company = f[11];
			u.postcode = f[12];
			u.city = f[13];
			u.address = f[14];
			u.email = f[15];
			u.phone = f[16];
			users.put(u.id, u);
		} else if (t.equals("company")) {
			String[] a = new String[7];
			System.arraycopy(f, 2, a, 0, 7);
			users.get(i(f[1])).companyAddress = a;
		} else if (t.equals("bank")) {
			users.get(i(f[1])).banks.add(f[2]);
		} else if (t.equals("favcat")) {
			users.get(i(f[1])).favCats.add(i(f[2]));
		} else if (t.equals("favseller")) {
			users.get(i(f[1])).favSellers.add(i(f[2]));
		} else if (t.equals("srate")) {
			users.get(i(f[1])).sellRatings.add(new String[] { f[2], f[3] });
		} else if (t.equals("cat")) {
			Category c = new Category();
			c.id = i(f[1]);
			c.parent = i(f[2]);
			c.position = i(f[3]);
			c.name = f[4];
			cats.put(c.id, c);
		} else if (t.equals("ship")) {
			Shipment s = new Shipment();
			s.country = i(f[1]);
			s.id = i(f[2]);
			s.name = f[3];
			s.type = i(f[4]);
			s.from = i(f[5]);
			s.to = i(f[6]);
			shipments.add(s);
		} else if (t.equals("item")) {
			Item it = new Item();
			it.id = Long.parseLong(f[1]);
			it.cat = i(f[2]);
			it.seller = i(f[3]);
			it.start = time(f[4]);
			it.end = time(f[5]);
			it.startPrice = d(f[6]);
			it.buyNow = d(f[7]);
			it.reserve = d(f[8]);
			it.qty = i(f[9]);
			it.cond = i(f[10]);
			it.options = i(f[11]);
			it.hits = Long.parseLong(f[12]);
			it.flags = f[13];
			it.title = f[14];
			it.postInfo = f[15];
			it.desc = f[16];
			if (!cats.containsKey(it.cat) || !users.containsKey(it.seller))
				throw new IllegalArgumentException("unknown category or seller");
			items.put(it.id, it);
		} else if (t.equals("photo")) {
			items.get(Long.valueOf(f[1])).photos.add(f[2]);
		} else if (t.equals("product")) {
			Product p = new Product();
			p.id = Long.parseLong(f[1]);
			p.code = f[2];
			p.name = f[3];
			p.desc = f[4];
			for (String c : f[5].split(";"))
				p.photos.add(c);
			products.put(p.id, p);
		} else if (t.equals("pparam")) {
			String[] v = f[4].split(";");
			String[] a = new String[v.length + 2];
			a[0] = f[2];
			a[1] = f[3];
			System.arraycopy(v, 0, a, 2, v.length);
			products.get(Long.valueOf(f[1])).params.add(a);
		} else if (t.equals("attr")) {
			String[] v = f[3].split(";");
			String[] a = new String[v.length + 1];
			a[0] = f[2];
			System.arraycopy(v, 0, a, 1, v.length);
			items.get(Long.valueOf(f[1])).attrs.add(a);
		} else if (t.equals("post")) {
			Postage p = new Postage();
			p.ship = i(f[2]);
			p.amount = d(f[3]);
			p.add = d(f[4]);
			p.pack = i(f[5]);
			p.free = i(f[6]);
			p.from = i(f[7]);
			p.to = i(f[8]);
			items.get(Long.valueOf(f[1])).postage.add(p);
		} else if (t.equals("variant")) {
			Variant v = new Variant();
			v.id = f[2];
			v.qty = i(f[3]);
			for (String pair : f[4].split(";")) {
				int k = pair.indexOf('=');
				v.attrs.add(new String[] { pair.substring(0, k), pair.substring(k + 1) });
			}
			items.get(Long.valueOf(f[1])).variants.add(v);
		} else if (t.equals("bid")) {
			Bid b = new Bid();
			b.id = Long.parseLong(f[1]);
			b.item = Long.parseLong(f[2]);
			b.user = i(f[3]);
			b.qty = i(f[4]);
			b.price = d(f[5]);
			b.time = time(f[6]);
			b.buyNow = i(f[7]) != 0;
			b.variant = f[8].length() == 0 ? null : f[8];
			items.get(b.item).bids.add(b);
			lastBidId = Math.max(lastBidId, b.id);
		} else if (t.equals("watch")) {
			users.get(i(f[1])).watch.add(Long.valueOf(f[2]));
		} else if (t.equals("fb")) {
			Feedback b = new Feedback();
			b.id = Long.parseLong(f[1]);
			b.item = Long.parseLong(f[2]);
			b.from = i(f[3]);
			b.to = i(f[4]);
			b.role = f[5];
			b.time = time(f[6]);
			b.kind = f[7];
			b.text = f[8];
			feedbacks.add(b);
		} else if (t.equals("field")) {
			String[] a = new String[f.length - 1];
			System.arraycopy(f, 1, a, 0, a.length);
			fields.add(a);
		} else if (t.equals("filter")) {
			Filter x = new Filter();
			x.id = f[1];
			x.name = f[2];
			x.type = f[3];
			x.control = f[4];
			x.dataType = f[5];
			x.range = i(f[6]) != 0;
			x.source = f[7];
			x.cat = i(f[8]);
			for (String pair : f[9].split(";")) {
				int k = pair.indexOf('=');
				if (k > 0)
					x.values.add(new String[] { pair.substring(0, k), pair.substring(k + 1) });
			}
			filters.add(x);
		} else {
			throw new IllegalArgumentException("unknown record " + t);
		}
	}

	/** The path from the top category down to this one; empty for an unknown id. */
	List<Category> path(int catId) {
		List<Category> p = new ArrayList<Category>();
		for (Category c = cats.get(catId); c != null; c = cats.get(c.parent))
			p.add(0, c);
		return p;
	}

	boolean inTree(int catId, int rootId) {
		for (Category c = cats.get(catId); c != null; c = cats.get(c.parent)) {
			if (c.id == rootId)
				return true;
		}
		return false;
	}

	/** Positive less negative feedback received. */
	int rating(int userId) {
		int r = 0;
		for (Feedback f : feedbacks) {
			if (f.to == userId)
				r += f.kind.equals("POS") ? 1 : f.kind.equals("NEG") ? -1 : 0;
		}
		return r;
	}

	User userByLogin(String login) {
		for (User u : users.values()) {
			if (u.login.equalsIgnoreCase(login))
				return u;
		}
		return null;
	}

	/** Lists the item again: a copy with a new id, no bids, starting at start for the given days. */
	Item relist(Item old, long start, int days) {
		Item it = new Item();
		long id = 0;
		for (Long k : items.keySet())
			id = Math.max(id, k);
		it.id = id + 1;
		it.cat = old.cat;
		it.seller = old.seller;
		it.start = start;
		it.end = start + days * 86400L;
		it.startPrice = old.startPrice;
		it.buyNow = old.buyNow;
		it.reserve = old.reserve;
		it.qty = old.qty;
		it.cond = old.cond;
		it.options = old.options;
		it.flags = old.flags.replace("F", "");
		it.title = old.title;
		it.postInfo = old.postInfo;
		it.desc = old.desc;
		it.photos.addAll(old.photos);
		it.attrs.addAll(old.attrs);
		it.postage.addAll(old.postage);
		it.variants.addAll(old.variants);
		items.put(it.id, it);
		return it;
	}
}

/*
 * Replacement for the map SDKs' online services (geocoding, place search, route planning and
 * the phone's position), which can't be had: works over the places and bus lines of places.txt,
 * for the AMap and Baidu stand-ins alike.
 */
package localmaps;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {
	/** Walking speed in metres per second. */
	public static final double WALK_SPEED = 1.2;
	/** Bus speed in metres per second. */
	public static final double BUS_SPEED = 5;
	/** Driving speed in metres per second. */
	public static final double DRIVE_SPEED = 10;
	/** The longest walk to or from a station, in metres, past which no ride is offered. */
	public static final double WALK_LIMIT = 2000;
	/** The system property giving the phone's position: a place's name, or latitude,longitude. */
	public static final String LOCATION_PROPERTY = "stub.location";

	private static Places instance;
	public final String cityName;
	public final String cityCode;
	private final List<Place> places = new ArrayList<Place>();
	private final List<Line> lines = new ArrayList<Line>();

	/** A named point: a place of the city or a bus station. */
	public static final class Place {
		public final String name;
		public final String address;
		public final double latitude;
		public final double longitude;

		Place(String name, String address, double latitude, double longitude) {
			this.name = name;
			this.address = address;
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	/** A bus line and its stations in order. */
	public static final class Line {
		public final String name;
		final List<Place> stations = new ArrayList<Place>();

		Line(String name) {
			this.name = name;
		}
	}

	/** A ride on one line between two stations, with the walks to and from them. */
	public static final class Ride {
		public final Line line;
		public final Place from;
		public final Place to;
		public final int stationCount;
		public final double rideMetres;
		public final double walkToMetres;
		public final double walkFromMetres;

		Ride(Line line, int fromIndex, int toIndex, double walkToMetres, double walkFromMetres) {
			this.line = line;
			this.from = line.stations.get(fromIndex);
			this.to = line.stations.get(toIndex);
			this.stationCount = Math.abs(toIndex - fromIndex);
			double metres = 0;
			for (int i = Math.min(fromIndex, toIndex); i < Math.max(fromIndex, toIndex); i++) {
				Place a = line.stations.get(i);
				Place b = line.stations.get(i + 1);
				metres += distance(a.latitude, a.longitude, b.latitude, b.longitude);
			}
			this.rideMetres = metres;
			this.walkToMetres = walkToMetres;
			this.walkFromMetres = walkFromMetres;
		}

		/** Seconds: walking both walks and riding the line. */
		public long seconds() {
			return Math.round((walkToMetres + walkFromMetres) / WALK_SPEED + rideMetres / BUS_SPEED);
		}
	}

	private Places() throws IOException {
		String city = "";
		String code = "";
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Places.class.getResourceAsStream("/places.txt"), StandardCharsets.UTF_8))) {
			for (String row; (row = in.readLine()) != null;) {
				String[] f = row.split("\t");
				if (f[0].equals("city")) {
					city = f[1];
					code = f[2];
				} else if (f[0].equals("place")) {
					places.add(new Place(f[1], f[2], Double.parseDouble(f[3]), Double.parseDouble(f[4])));
				} else if (f[0].equals("line")) {
					Line line = new Line(f[1]);
					for (int i = 2; i < f.length; i++) {
						String[] s = f[i].split(",");
						line.stations.add(new Place(s[0], s[0], Double.parseDouble(s[1]), Double.parseDouble(s[2])));
					}
					lines.add(line);
				}
			}
		}
		cityName = city;
		cityCode = code;
	}

	public static synchronized Places get() {
		if (instance == null) {
			try {
				instance = new Places();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	/** The place whose name or address the text names, or null. */
	public Place geocode(String text) {
		for (Place place : places) {
			if (text != null && (text.contains(place.name) || text.contains(place.address))) {
				return place;
			}
		}
		return null;
	}

	/** The places whose name or address contains the keyword, at most max of them. */
	public List<Place> search(String keyword, int max) {
		List<Place> found = new ArrayList<Place>();
		for (Place place : places) {
			if (found.size() < max && (place.name.contains(keyword) || place.address.contains(keyword))) {
				found.add(place);
			}
		}
		return found;
	}

	/** The phone's position from the location property, or null when none is set. */
	public Place location() {
		String setting = System.getProperty(LOCATION_PROPERTY);
		if (setting == null || setting.isEmpty()) {
			return null;
		}
		String[] latLon = setting.split(",");
		if (latLon.length == 2) {
			return new Place(setting, setting, Double.parseDouble(latLon[0].trim()), Double.parseDouble(latLon[1].trim()));
		}
		return geocode(setting);
	}

	/**
	 * The rides from the station nearest the start to the station nearest the end, one for each
	 * line serving both; none when they are the same station, no line serves both, or either walk
	 * is longer than WALK_LIMIT.
	 */
	public List<Ride> rides(double fromLat, double fromLon, double toLat, double toLon) {
		Place board = nearestStation(fromLat, fromLon);
		Place alight = nearestStation(toLat, toLon);
		double walkTo = distance(fromLat, fromLon, board.latitude, board.longitude);
		double walkFrom = distance(alight.latitude, alight.longitude, toLat, toLon);
		List<Ride> rides = new ArrayList<Ride>();
		for (Line line : lines) {
			int from = indexOf(line, board);
			int to = indexOf(line, alight);
			if (from >= 0 && to >= 0 && from != to && walkTo <= WALK_LIMIT && walkFrom <= WALK_LIMIT) {
				rides.add(new Ride(line, from, to, walkTo, walkFrom));
			}
		}
		return rides;
	}

	private Place nearestStation(double lat, double lon) {
		Place nearest = null;
		double best = Double.MAX_VALUE;
		for (Line line : lines) {
			for (Place station : line.stations) {
				double d = distance(lat, lon, station.latitude, station.longitude);
				if (d < best) {
					best = d;
					nearest = station;
				}
			}
		}
		return nearest;
	}

	private static int indexOf(Line line, Place station) {
		for (int i = 0; i < line.stations.size(); i++) {
			if (line.stations.get(i).name.equals(station.name)) {
				return i;
			}
		}
		return -1;
	}

	/** Answers as the SDKs do: later, on the main thread. */
	public static void answer(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}

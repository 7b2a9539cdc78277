/*
 * The carrier's weekly flight schedule (standin/flights.json), shared by the method classes:
 *   - flights(date, from, to): the flights operating on a date from one station to another
 *     (null for any station), by departure time;
 *   - leg(scheduleId), leg(number, date): one flight on one date (null when it does not operate);
 *   - connections(from, to, date): itineraries of 1 to maxLegs flights, the first leaving on the
 *     date, each next one leaving at least minConnectionMinutes and at most maxConnectionHours
 *     after the previous arrival, no station twice; by arrival, then fewer legs;
 *   - itineraries(stations, date): those of connections() that pass exactly these stations.
 * A schedule id is stable per flight and date: the date's epoch day * 1000 + the flight's position
 * in flights.json (1-based). Times are the stations' local times, taken as they are.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ScheduleModel {
    /** One flight of the weekly schedule. */
    public static final class Flight {
        /** Position in flights.json, 1-based. */
        public final int seq;
        public final String number;
        public final String origin;
        public final String destination;
        /** The stop on the way, or null. */
        public final String via;
        public final LocalTime std;
        public final LocalTime sta;
        public final int arrivalDayOffset;
        public final Set<DayOfWeek> days;
        public final String aircraft;
        /** The ULD types the aircraft takes, comma-separated. */
        public final String ulds;
        public final int capacityKg;
        public final int capacityPieces;
        /** SHC code to the reason the flight refuses it. */
        public final Map<String, String> shcRestrictions = new LinkedHashMap<>();

        Flight(int seq, JsonObject f, JsonObject aircraftTypes) {
            this.seq = seq;
            number = f.get("number").getAsString();
            origin = f.get("origin").getAsString();
            destination = f.get("destination").getAsString();
            via = f.has("via") ? f.get("via").getAsString() : null;
            std = LocalTime.parse(f.get("std").getAsString());
            sta = LocalTime.parse(f.get("sta").getAsString());
            arrivalDayOffset = f.get("arrivalDayOffset").getAsInt();
            Set<DayOfWeek> weekdays = EnumSet.noneOf(DayOfWeek.class);
            for (JsonElement d : f.getAsJsonArray("days")) {
                for (DayOfWeek w : DayOfWeek.values()) {
                    if (w.getDisplayName(TextStyle.SHORT, Locale.US).equalsIgnoreCase(d.getAsString())) {
                        weekdays.add(w);
                    }
                }
            }
            days = Collections.unmodifiableSet(weekdays);
            aircraft = f.get("aircraft").getAsString();
            ulds = aircraftTypes.getAsJsonObject(aircraft).get("ulds").getAsString();
            capacityKg = f.get("capacityKg").getAsInt();
            capacityPieces = f.get("capacityPieces").getAsInt();
            if (f.has("shcRestrictions")) {
                for (JsonElement r : f.getAsJsonArray("shcRestrictions")) {
                    shcRestrictions.put(r.getAsJsonObject().get("shc").getAsString(),
                            r.getAsJsonObject().get("reason").getAsString());
                }
            }
        }

        /** The number of stops on the way (0 or 1). */
        public int halts() {
            return via == null ? 0 : 1;
        }
    }

    /** A flight on a date (the date it leaves). */
    public static final class Leg {
        public final Flight flight;
        public final LocalDate date;
        public final int scheduleId;

        Leg(Flight flight, LocalDate date) {
            this.flight = flight;
            this.date = date;
            this.scheduleId = (int) (date.toEpochDay() * 1000 + flight.seq);
        }

        public LocalDateTime departure() {
            return date.atTime(flight.std);
        }

        public LocalDateTime arrival() {
            return date.plusDays(flight.arrivalDayOffset).atTime(flight.sta);
        }
    }

    public final int minConnectionMinutes;
    public final int maxConnectionHours;
    public final int maxLegs;
    /** Every flight, in the order of flights.json (unmodifiable). */
    public final List<Flight> all;

    ScheduleModel(JsonObject flights, JsonObject seed) {
        minConnectionMinutes = flights.get("minConnectionMinutes").getAsInt();
        maxConnectionHours = flights.get("maxConnectionHours").getAsInt();
        maxLegs = flights.get("maxLegs").getAsInt();
        Set<String> stations = new HashSet<>();
        for (JsonElement a : seed.getAsJsonObject("master").getAsJsonArray("airports")) {
            stations.add(a.getAsJsonObject().get("AirportCode").getAsString());
        }
        List<Flight> list = new ArrayList<>();
        for (JsonElement e : flights.getAsJsonArray("flights")) {
            Flight f = new Flight(list.size() + 1, e.getAsJsonObject(), flights.getAsJsonObject("aircraft"));
            for (String station : new String[] {f.origin, f.destination, f.via == null ? f.origin : f.via}) {
                if (!stations.contains(station)) {
                    throw new IllegalStateException("flight " + f.number + ": " + station + " is no seeded airport");
                }
            }
            list.add(f);
        }
        all = List.copyOf(list);
    }

    public List<Leg> flights(LocalDate date, String from, String to) {
        List<Leg> out = new ArrayList<>();
        for (Flight f : all) {
            if (f.days.contains(date.getDayOfWeek()) && (from == null || f.origin.equalsIgnoreCase(from))
                    && (to == null || f.destination.equalsIgnoreCase(to))) {
                out.add(new Leg(f, date));
            }
        }
        out.sort(Comparator.comparing(Leg::departure));
        return out;
    }

    public Leg leg(int scheduleId) {
        int seq = Math.floorMod(scheduleId, 1000);
        if (scheduleId <= 0 || seq < 1 || seq > all.size()) {
            return null;
        }
        Flight f = all.get(seq - 1);
        LocalDate date = LocalDate.ofEpochDay(scheduleId / 1000);
        return f.days.contains(date.getDayOfWeek()) ? new Leg(f, date) : null;
    }

    public Leg leg(String number, LocalDate date) {
        for (Flight f : all) {
            if (f.number.equalsIgnoreCase(number.trim()) && f.days.contains(date.getDayOfWeek())) {
                return new Leg(f, date);
            }
        }
        return null;
    }

    public List<List<Leg>> connections(String from, String to, LocalDate date) {
        List<List<Leg>> out = new ArrayList<>();
        for (Leg first : flights(date, from, null)) {
            List<Leg> path = new ArrayList<>();
            path.add(first);
            extend(path, to, out);
        }
        out.sort(Comparator.<List<Leg>, LocalDateTime>comparing(p -> p.get(p.size() - 1).arrival())
                .thenComparing(List::size).thenComparing(p -> p.get(0).departure()));
        return out;
    }

    public List<List<Leg>> itineraries(List<String> stations, LocalDate date) {
        List<List<Leg>> out = new ArrayList<>();
        for (List<Leg> p : connections(stations.get(0), stations.get(stations.size() - 1), date)) {
            if (stations(p).equals(stations)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The stations an itinerary passes, e.g. [DEL, BOM, BLR]. */
    public static List<String> stations(List<Leg> itinerary) {
        List<String> out = new ArrayList<>();
        out.add(itinerary.get(0).flight.origin);
        for (Leg l : itinerary) {
            out.add(l.flight.destination);
        }
        return out;
    }

    private void extend(List<Leg> path, String to, List<List<Leg>> out) {
        Leg last = path.get(path.size() - 1);
        if (last.flight.destination.equalsIgnoreCase(to)) {
            out.add(new ArrayList<>(path));
            return;
        }
        if (path.size() >= maxLegs) {
            return;
        }
        LocalDateTime earliest = last.arrival().plusMinutes(minConnectionMinutes);
        LocalDateTime latest = last.arrival().plusHours(maxConnectionHours);
        for (LocalDate d = earliest.toLocalDate(); !d.isAfter(latest.toLocalDate()); d = d.plusDays(1)) {
            for (Leg next : flights(d, last.flight.destination, null)) {
                if (next.departure().isBefore(earliest) || next.departure().isAfter(latest)
                        || stations(path).contains(next.flight.destination)) {
                    continue;
                }
                path.add(next);
                extend(path, to, out);
                path.remove(path.size() - 1);
            }
        }
    }
}

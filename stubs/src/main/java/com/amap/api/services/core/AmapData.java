/*
 * Part of the stand-in for the Amap SDKs (maps, location, search), which can't run here: the map is
 * a renderer, location a device and search Amap's web service. This class has no counterpart in
 * the SDKs: it loads the small data file amap-data.txt (cities, districts, places, live weather,
 * nearby users) that the location and search stand-ins compute their answers from, and holds what
 * they share (distance on the earth, delivery on the main looper).
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AmapData {

    public static class City {
        public String name, province, cityCode, adCode, weather;
        public double lat, lng;

        /** True when s names this city by its name (with or without 市), city code or adcode. */
        public boolean is(String s) {
            return s != null && (s.equals(name) || (s + "市").equals(name) || s.equals(cityCode) || s.equals(adCode));
        }
    }

    public static class District {
        public String name, adCode;
        public City city;
    }

    public static class Place {
        public String id, name, type, township, address;
        public District district;
        public double lat, lng;

        public String formatAddress() {
            City c = district.city;
            return c.province + c.name + district.name + township + (name.contains(address) ? "" : address) + name;
        }

        /** Types are "category;subcategory"; a category list is "a|b|c" and matches any level. */
        public boolean hasType(String categories) {
            for (String c : categories.split("\\|")) {
                if (!c.isEmpty() && (";" + type + ";").contains(";" + c + ";")) {
                    return true;
                }
            }
            return false;
        }

        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), name, address);
            item.setAdName(district.name);
            return item;
        }
    }

    public static class User {
        public String id;
        public double lat, lng;
    }

    public static final List<City> CITIES = new ArrayList<>();
    public static final List<District> DISTRICTS = new ArrayList<>();
    public static final List<Place> PLACES = new ArrayList<>();
    /** The nearby service's users: those of the data file, then those uploaded during the run. */
    public static final List<User> USERS = new ArrayList<>();

    static {
        try (InputStream in = AmapData.class.getClassLoader().getResourceAsStream("amap-data.txt")) {
            BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = r.readLine()) != null) {
                String[] f = line.split("\\|");
                if (f[0].equals("city")) {
                    City c = new City();
                    c.name = f[1];
                    c.province = f[2];
                    c.cityCode = f[3];
                    c.adCode = f[4];
                    c.lat = Double.parseDouble(f[5]);
                    c.lng = Double.parseDouble(f[6]);
                    c.weather = f[7];
                    CITIES.add(c);
                } else if (f[0].equals("district")) {
                    District d = new District();
                    d.name = f[1];
                    d.city = findCity(f[2]);
                    d.adCode = f[3];
                    DISTRICTS.add(d);
                } else if (f[0].equals("place")) {
                    Place p = new Place();
                    p.id = "P" + (PLACES.size() + 1);
                    p.name = f[1];
                    p.type = f[2];
                    for (District d : DISTRICTS) {
                        if (d.adCode.equals(f[3])) {
                            p.district = d;
                        }
                    }
                    p.township = f[4];
                    p.address = f[5];
                    p.lat = Double.parseDouble(f[6]);
                    p.lng = Double.parseDouble(f[7]);
                    PLACES.add(p);
                } else if (f[0].equals("user")) {
                    User u = new User();
                    u.id = f[1];
                    u.lat = Double.parseDouble(f[2]);
                    u.lng = Double.parseDouble(f[3]);
                    USERS.add(u);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("amap-data.txt: " + e, e);
        }
    }

    public static City findCity(String s) {
        for (City c : CITIES) {
            if (c.is(s)) {
                return c;
            }
        }
        return null;
    }

    public static Place nearestPlace(double lat, double lng) {
        Place best = null;
        double min = Double.MAX_VALUE;
        for (Place p : PLACES) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d < min) {
                min = d;
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres (haversine formula). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Results reach the listeners later, on the main looper, as the web service's answers do. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

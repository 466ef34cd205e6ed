/*
 * Maps the saved-address reply: data wraps a list of addresses, and each one is a Parcelable that
 * carries every field, including the screen-set mode, through a Parcel. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so a new field must be added at
 * the same position in both, or every later value is misread.
 */
package com.jalnevik.wwk.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of get-my-address: the user's saved addresses.
 */
public class CommonAddressBean extends CommonBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public List<AddressBean> address;

        public List<AddressBean> getAddress() {
            return address;
        }

        /**
         * One address; the keys are those of save-address. Parcelable (and not Serializable), so
         * the screens pass it in a Bundle; mode tells SelectAddressActivity what to do with it
         * and travels in the parcel too.
         */
        public static class AddressBean implements Parcelable {
            private String id;
            /**
             * Coordinates are doubles here, while OrderInfo keeps its coordinates as text.
             */
            private double lat;
            private double lng;
            private String tel;
            private String position_desc;
            private String address;
            private String address_detail;
            private String address_name;
            /**
             * 1 home, 2 company, 3 common address.
             */
            private int address_type;
            private String amap_uid;
            /**
             * Not a JSON key: set by the screen that starts SelectAddressActivity.
             */
            public int mode;

            /**
             * Builds an address on the client; unset strings stay null, and lat, lng, address_type
             * and mode stay 0.
             */
            public AddressBean() {
            }

            /**
             * Mirrors writeToParcel field for field. Swapping two reads of the same type, such as
             * lat and lng, would not fail but would silently exchange the values.
             */
            protected AddressBean(Parcel in) {
                id = in.readString();
                lat = in.readDouble();
                lng = in.readDouble();
                tel = in.readString();
                position_desc = in.readString();
                address = in.readString();
                address_detail = in.readString();
                address_name = in.readString();
                address_type = in.readInt();
                amap_uid = in.readString();
                // mode is read last because it is written last; it is the one value here that is
                // not part of the reply.
                mode = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeDouble(lat);
                dest.writeDouble(lng);
                dest.writeString(tel);
                dest.writeString(position_desc);
                dest.writeString(address);
                dest.writeString(address_detail);
                dest.writeString(address_name);
                dest.writeInt(address_type);
                dest.writeString(amap_uid);
                dest.writeInt(mode);
            }

            @Override
            public int describeContents() {
                // Returns 0 because nothing here holds a file descriptor.
                return 0;
            }

            /**
             * Bundle and Intent use this static CREATOR to rebuild an AddressBean from a parcel;
             * Parcelable requires the field to be public, static and named CREATOR.
             */
            public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
                @Override
                public AddressBean createFromParcel(Parcel in) {
                    return new AddressBean(in);
                }

                @Override
                public AddressBean[] newArray(int size) {
                    // Returns an array of nulls of the given size, which the caller then fills.
                    return new AddressBean[size];
                }
            };

            /**
             * id, address_type and amap_uid have getters only, so a client-built address keeps
             * them at their defaults.
             */
            public String getId() {
                return id;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getPosition_desc() {
                return position_desc;
            }

            public void setPosition_desc(String position_desc) {
                this.position_desc = position_desc;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public void setAddress_detail(String address_detail) {
                this.address_detail = address_detail;
            }

            public String getAddress_name() {
                return address_name;
            }

            public void setAddress_name(String address_name) {
                this.address_name = address_name;
            }

            public int getAddress_type() {
                return address_type;
            }

            public String getAmap_uid() {
                return amap_uid;
            }
        }
    }
}

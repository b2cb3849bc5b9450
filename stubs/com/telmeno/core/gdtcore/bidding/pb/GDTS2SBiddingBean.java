// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// GDTS2SBiddingBean, the messages of a server-to-server bid request for a GDT ad (request, its parts, response),
// as plain immutable values with builders. Obfuscated name: build_3() = build(). String setters refuse null, like
// generated protobuf builders.
package com.telmeno.core.gdtcore.bidding.pb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class GDTS2SBiddingBean {
    private GDTS2SBiddingBean() {
    }

    public static final class Ext {
        public final String buyerId;

        private Ext(Builder b) {
            buyerId = b.buyerId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String buyerId = "";

            public Builder setBuyerId(String v) {
                buyerId = Objects.requireNonNull(v);
                return this;
            }

            public Ext build_3() {
                return new Ext(this);
            }
        }
    }

    public static final class App {
        public final String id, bundle, name;

        private App(Builder b) {
            id = b.id;
            bundle = b.bundle;
            name = b.name;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String id = "", bundle = "", name = "";

            public Builder setId(String v) {
                id = Objects.requireNonNull(v);
                return this;
            }

            public Builder setBundle(String v) {
                bundle = Objects.requireNonNull(v);
                return this;
            }

            public Builder setName(String v) {
                name = Objects.requireNonNull(v);
                return this;
            }

            public App build_3() {
                return new App(this);
            }
        }
    }

    public static final class Video {
        public final int h, w;

        private Video(Builder b) {
            h = b.h;
            w = b.w;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private int h, w;

            public Builder setH(int v) {
                h = v;
                return this;
            }

            public Builder setW(int v) {
                w = v;
                return this;
            }

            public Video build_3() {
                return new Video(this);
            }
        }
    }

    public static final class Imp {
        public final String bidfloorcur, tagid;
        public final Video video;

        private Imp(Builder b) {
            bidfloorcur = b.bidfloorcur;
            tagid = b.tagid;
            video = b.video;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String bidfloorcur = "", tagid = "";
            private Video video;

            public Builder setBidfloorcur(String v) {
                bidfloorcur = Objects.requireNonNull(v);
                return this;
            }

            public Builder setTagid(String v) {
                tagid = Objects.requireNonNull(v);
                return this;
            }

            public Builder setVideo(Video v) {
                video = Objects.requireNonNull(v);
                return this;
            }

            public Imp build_3() {
                return new Imp(this);
            }
        }
    }

    public static final class Geo {
        public final String country;

        private Geo(Builder b) {
            country = b.country;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String country = "";

            public Builder setCountry(String v) {
                country = Objects.requireNonNull(v);
                return this;
            }

            public Geo build_3() {
                return new Geo(this);
            }
        }
    }

    public static final class DeviceExt {
        public final String oaid, androidId;

        private DeviceExt(Builder b) {
            oaid = b.oaid;
            androidId = b.androidId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String oaid = "", androidId = "";

            public Builder setOaid(String v) {
                oaid = Objects.requireNonNull(v);
                return this;
            }

            public Builder setAndroidId(String v) {
                androidId = Objects.requireNonNull(v);
                return this;
            }

            public DeviceExt build_3() {
                return new DeviceExt(this);
            }
        }
    }

    public static final class Device {
        public final String ua, ifa, make, model, osv, os, devicetype, language;
        public final int h, w, connectiontype;
        public final Geo geo;
        public final DeviceExt ext;

        private Device(Builder b) {
            ua = b.ua;
            ifa = b.ifa;
            make = b.make;
            model = b.model;
            osv = b.osv;
            os = b.os;
            devicetype = b.devicetype;
            language = b.language;
            h = b.h;
            w = b.w;
            connectiontype = b.connectiontype;
            geo = b.geo;
            ext = b.ext;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String ua = "", ifa = "", make = "", model = "", osv = "", os = "", devicetype = "", language = "";
            private int h, w, connectiontype;
            private Geo geo;
            private DeviceExt ext;

            public Builder setUa(String v) {
                ua = Objects.requireNonNull(v);
                return this;
            }

            public Builder setIfa(String v) {
                ifa = Objects.requireNonNull(v);
                return this;
            }

            public Builder setMake(String v) {
                make = Objects.requireNonNull(v);
                return this;
            }

            public Builder setModel(String v) {
                model = Objects.requireNonNull(v);
                return this;
            }

            public Builder setOsv(String v) {
                osv = Objects.requireNonNull(v);
                return this;
            }

            public Builder setOs(String v) {
                os = Objects.requireNonNull(v);
                return this;
            }

            public Builder setDevicetype(String v) {
                devicetype = Objects.requireNonNull(v);
                return this;
            }

            public Builder setLanguage(String v) {
                language = Objects.requireNonNull(v);
                return this;
            }

            public Builder setH(int v) {
                h = v;
                return this;
            }

            public Builder setW(int v) {
                w = v;
                return this;
            }

            public Builder setConnectiontype(int v) {
                connectiontype = v;
                return this;
            }

            public Builder setGeo(Geo v) {
                geo = Objects.requireNonNull(v);
                return this;
            }

            public Builder setExt(DeviceExt v) {
                ext = Objects.requireNonNull(v);
                return this;
            }

            public Device build_3() {
                return new Device(this);
            }
        }
    }

    public static final class Req {
        public final Ext ext;
        public final App app;
        public final List<Imp> imp;
        public final Device device;

        /**
         * Any of ext, app or device that the builder never set stays null in this stub, and so do
         * an unset Imp.video, Device.geo or Device.ext. A generated protobuf message would instead
         * return that field's default instance.
         */
        private Req(Builder b) {
            ext = b.ext;
            app = b.app;
            imp = Collections.unmodifiableList(new ArrayList<>(b.imp));
            device = b.device;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private Ext ext;
            private App app;
            private final List<Imp> imp = new ArrayList<>();
            private Device device;

            public Builder setExt(Ext v) {
                ext = Objects.requireNonNull(v);
                return this;
            }

            public Builder setApp(App v) {
                app = Objects.requireNonNull(v);
                return this;
            }

            public Builder addImp(Imp v) {
                imp.add(Objects.requireNonNull(v));
                return this;
            }

            public Builder setDevice(Device v) {
                device = Objects.requireNonNull(v);
                return this;
            }

            public Req build_3() {
                return new Req(this);
            }
        }
    }

    /** The bid answer; no bid service is here, so only the empty default instance exists. */
    public static final class Resp {
        private static final Resp DEFAULT = new Resp();

        private Resp() {
        }

        public static Resp getDefaultInstance() {
            return DEFAULT;
        }
    }
}

package com.cylerix.aiyou.wawa;

public final class Manifest {

    public static final class permission {
        public static final String RECEIVE_MSG = "com.cylerix.aiyou.wawa.permission.RECEIVE_MSG";
    }
}

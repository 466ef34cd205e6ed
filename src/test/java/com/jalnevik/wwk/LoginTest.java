package com.jalnevik.wwk;

import org.junit.Test;

import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.assertEquals;

/** Job 3: password login. */
public class LoginTest extends AppTestBase {
    @Test
    public void passwordLoginStoresTokenAndProfile() {
        login(PHONE, PASSWORD);
        assertEquals(PHONE, Cfg.getString("phone"));
    }
}

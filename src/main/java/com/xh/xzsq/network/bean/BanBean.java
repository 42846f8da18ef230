/*
 * Reply of the ban-status query: one entry per user, whose status "0" means banned.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class BanBean {
    private List<UsersDTO> users;

    public List<UsersDTO> getUsers() {
        return users;
    }

    /**
     * Ban state of one user.
     */
    public static class UsersDTO {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}

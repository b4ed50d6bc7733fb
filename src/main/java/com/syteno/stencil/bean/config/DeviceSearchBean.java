/*
 * Pairs a device's identity and icon with two enums: its configuration state and whether it can be
 * acted on now. Each enum constant carries an int code, read through getValue. Both status fields
 * stay null until they are set.
 */
package com.syteno.stencil.bean.config;

/** A row of a device search list: the device, whose it is, and what can be done with it now. */
public class DeviceSearchBean {
    /**
     * The codes 0, 1 and 2 follow the declaration order, so getValue equals ordinal() here.
     * Reordering the constants would change ordinal() but not getValue.
     */
    public enum DEVICE_STATUS {
        WAIT_CONFIG(0), ALWAYS_MAIN_CONFIG(1), ALWAYS_OTHERS_CONFIG(2);

        private final int value;

        DEVICE_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The same pattern: NORMAL 0, CONFIGURING 1, FORBID 2. There is no lookup from an int back to
     * a constant, so mapping a code needs a loop over values().
     */
    public enum OPERATE_STATUS {
        NORMAL(0), CONFIGURING(1), FORBID(2);

        private final int value;

        OPERATE_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String id;
    private String name;
    private String iconUrl;
    private DEVICE_STATUS status;
    private OPERATE_STATUS operateStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public DEVICE_STATUS getStatus() {
        return status;
    }

    public void setStatus(DEVICE_STATUS status) {
        this.status = status;
    }

    public OPERATE_STATUS getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(OPERATE_STATUS operateStatus) {
        this.operateStatus = operateStatus;
    }

    /** The same device, whatever its state: list diffs match rows by id. */
    @Override
    public boolean equals(Object o) {
        // Compares only id, ignoring name, icon and both statuses. A null id on this row makes the
        // result false.
        return o instanceof DeviceSearchBean && id != null && id.equals(((DeviceSearchBean) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and any other id hashes as its own string, so
        // rows that are equal hash alike.
        return id == null ? 0 : id.hashCode();
    }
}

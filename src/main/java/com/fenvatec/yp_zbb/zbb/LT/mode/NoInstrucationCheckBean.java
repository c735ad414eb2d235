/*
 * One check item for receiving a vehicle without an instruction. The name is fixed at
 * construction, and checked is the only field that can change.
 */
package com.fenvatec.yp_zbb.zbb.LT.mode;

/**
 * 无指令收车的检查项
 */
public class NoInstrucationCheckBean {

    private boolean checked;
    private String name;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public NoInstrucationCheckBean(boolean checked, String name) {
        this.checked = checked;
        this.name = name;
    }
}

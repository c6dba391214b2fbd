package com.evtevia.pda.greendao;

/**
 * @Description: 自定义string创建
 */
public final class R {
    private R(){}

    public final static class string{
        private string(){}
        public static final int app_name=2131820623;
    }
}

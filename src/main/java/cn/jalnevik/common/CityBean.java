/*
 * Reads the bundled zone.txt asset into a list of city beans sorted by pinyin, and gives each
 * bean's initial letter. Each line of the file is "code;name;pinyin", so a line
 * "101;Anyang;anyang" becomes Name "Anyang", CityCode "101", Pinyin "anyang".
 */
package cn.jalnevik.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityBean {
    public String Name;
    public String CityCode;//城市代码
    public String Pinyin;

    public CityBean(String name, String cityCode, String pinyin) {
        Name = name;
        CityCode = cityCode;
        Pinyin = pinyin;
    }

    public CityBean() {
    }

    /**
     * Returns the first character of Pinyin as a one-character string, or "" when Pinyin is null
     * or empty.
     */
    public String getLetter(){
        return (Pinyin!=null && Pinyin.length()>0) ? (""+ Pinyin.charAt(0)):"";
    }


    public static List<CityBean> loadAllCitys(Context act){
        InputStream is = null;
        // stays partially filled if a line fails to parse
        List<CityBean> ret = null;
        try {
            is = act.getAssets().open("zone.txt");
            // The buffer is sized from available() and filled by a single read call, so the whole
            // asset is assumed to arrive at once.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            // String.split drops trailing empty strings, so a final newline adds no item, but a
            // blank line inside the file yields one field and the index 1 access throws.
            String[] items = new String(buffer, "utf-8").split("\n");
            ret = new ArrayList<>();
            for (String item:items) {
                String[] contents = item.split(";");
                CityBean cb = new CityBean(contents[1],contents[0],contents[2]);
                ret.add(cb);
            }
            // Plain String.compareTo, so the order is case-sensitive and by UTF-16 code units; if
            // an exception is thrown before this point, the list is returned unsorted.
            Collections.sort(ret, new Comparator<CityBean>() {
                @Override
                public int compare(CityBean city1, CityBean city2) {
                    return city1.Pinyin.compareTo(city2.Pinyin);
                }
            });
            return ret;
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            if (is!=null)
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, so this is null if opening or reading failed before the
        // list was created.
        return ret;
    }
}

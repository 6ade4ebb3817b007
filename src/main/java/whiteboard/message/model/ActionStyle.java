/*
 * Turns an action name and a semicolon-separated metadata string into a typed list of values for
 * that action. Each getData call reruns convertMetadata, which replaces the list with a fresh one,
 * so lists returned earlier do not change. Names containing "map" are matched exactly against the
 * map_ actions. All other names are matched by substring, in a fixed order. Most numeric fields
 * that fail to parse become zero of the expected type, and so do missing entries in the
 * fixed-count layouts.
 */
package whiteboard.message.model;

import android.util.Log;

import java.util.ArrayList;

public class ActionStyle {
    public static String className = "ActionStyle";
    private String ActionName;
    /**
     * Rebuilt by every convertMetadata call and null until the first one, so read it through
     * getData.
     */
    private ArrayList<Object> Data;
    private String Metadata;

    public ActionStyle() {
        this.ActionName = "";
        this.Metadata = "";
    }

    public ActionStyle(String actionName, String metadata) {
        this.ActionName = actionName;
        this.Metadata = metadata;
    }

    public String getActionName() {
        return ActionName;
    }

    public void setActionName(String actionName) {
        this.ActionName = actionName;
    }

    public String getMetadata() {
        return Metadata;
    }

    public void setMetadata(String metaData) {
        this.Metadata = metaData;
    }

    /**
     * Logs the raw metadata at error level, then fills Data by action name. A name that reaches no
     * filling branch, including map_close and close, leaves the list empty.
     */
    public void convertMetadata ()
    {
        Log.e("MetaData",this.Metadata);
        Data = new ArrayList<Object>();
        // A name containing "map" never reaches the substring branches below, so an unknown map_
        // name gives an empty list rather than, for example, the scroll layout.
        if (this.ActionName.contains("map") == true)
        {
            if (this.ActionName.compareTo("map_span_scroll") == 0)
            {
                // The first two fields are '*'-separated float groups, and any further fields are
                // single floats. For example, "1*2;3*4;5" gives [1.0, 2.0, 3.0, 4.0, 5.0]. The
                // second field must be present.
                String []data = this.Metadata.split(";");
                String []data1 = data[0].split("\\*");
                for (int i = 0; i < data1.length; i++) {
                    try {
                        Data.add(Float.parseFloat(data1[i]));
                    }
                    catch (Exception ex)
                    {
                        Data.add(0f);
                    }
                }
                data1 = data[1].split("\\*");
                for (int i = 0; i < data1.length; i++) {
                    try {
                        Data.add(Float.parseFloat(data1[i]));
                    }
                    catch (Exception ex)
                    {
                        Data.add(0f);
                    }
                }
                for (int i = 2; i < data.length; i++) {
                    try {
                        Data.add(Float.parseFloat(data[i]));
                    }
                    catch (Exception ex)
                    {
                        Data.add(0f);
                    }
                }
            }
            else if (this.ActionName.compareTo("map_location_request") == 0)
            {
                // Every field becomes a Long, with 0 for a field that does not parse, so "12;x"
                // gives [12, 0].
                String []data = this.Metadata.split(";");
                for (int i = 0; i < data.length; i++) {
                    try {
                        Data.add(Long.parseLong(data[i]));
                    }
                    catch (Exception ex)
                    {
                        Data.add(0l);
                    }
                }
            }
            else if (this.ActionName.compareTo("map_send_location") == 0)
            {
                // The layout is id, status, then floats. Only the exact text "accept" gives true,
                // so "7;accept;1.5;2" gives [7, true, 1.5, 2.0]. The status field must be present.
                String []data = this.Metadata.split(";");
                //Id
                try {
                    Data.add(Long.parseLong(data[0]));
                }
                catch (Exception ex)
                {
                    Data.add(0l);
                }
                if (data[1].equals("accept"))
                {
                    Data.add(true);
                }
                else
                {
                    Data.add(false);
                }
                for (int i = 2; i < data.length; i++) {
                    try {
                        Data.add(Float.parseFloat(data[i]));
                    }
                    catch (Exception ex)
                    {
                        Data.add(0f);
                    }
                }

            }
            else if (this.ActionName.compareTo("map_change_frame") == 0)
            {
                //X Y Width Height
                String []data = this.Metadata.split(";");
                // Four floats are always added. A missing field raises an index error inside the
                // try and becomes 0, so "10;20" gives [10.0, 20.0, 0.0, 0.0].
                for (int i = 0; i < 4; i++) {
                    try {
                        Data.add(Float.parseFloat(data[i]));
                    }
                    catch (Exception ex)
                    {
                        Data.add(0f);
                    }
                }

            }
            else if (this.ActionName.compareTo("map_draw_mode") == 0)
            {
                //MODE
                //NGAY THANG
                //LONG
                //LAT
                String []data = this.Metadata.split(";");
                // Needs at least three fields, and the third holds two '-'-separated floats, so
                // "2;abc;1.5-3" gives [2, "abc", 1.5, 3.0].
                String []posses = data[2].split("-");

                // The mode is parsed outside any try, so a non-integer mode propagates out of
                // getData instead of becoming 0.
                Data.add(Integer.parseInt(data[0]));
                Data.add(data[1]);
                try {
                    Data.add(Float.parseFloat(posses[0]));
                }
                catch (Exception ex)
                {
                    Data.add(0f);
                }
                try {
                    Data.add(Float.parseFloat(posses[1]));
                }
                catch (Exception ex)
                {
                    Data.add(0f);
                }

            }
            else if (this.ActionName.compareTo("map_full_screen") == 0)
            {
                try {
                    // The whole metadata string is one integer, and anything unparseable gives 0.
                    Data.add(Integer.parseInt(this.Metadata));
                }
                catch (Exception ex)
                {
                    Data.add(0);
                }

            }
            else if (this.ActionName.compareTo("map_close") == 0)
            {

            }
        }
        else if (this.ActionName.contains("scroll") == true)
        {
            //X Y
            String []data = this.Metadata.split(";");
            // Always adds two floats, X then Y, with 0 for a missing or unparseable one, so "4.5"
            // gives [4.5, 0.0].
            for (int i = 0; i < 2; i++) {
                try {
                    Data.add(Float.parseFloat(data[i]));
                }
                catch (Exception ex)
                {
                    Data.add(0f);
                }
            }
        }
        else if (this.ActionName.contains("enter_address") == true)
        {
            //four numbers separated by '-', then an optional text
            String []parts = this.Metadata.split(";");
            // The first ';' field holds four '-'-separated floats, padded with 0 when short, so
            // "1-2-3-4;abc" gives [1.0, 2.0, 3.0, 4.0, "abc"].
            String []data = parts[0].split("-");
            for (int i = 0; i < 4; i++) {
                try {
                    Data.add(Float.parseFloat(data[i]));
                }
                catch (Exception ex)
                {
                    Data.add(0f);
                }
            }
            // The text is always the last element. String.split drops trailing empty fields, so
            // both "1-2-3-4" and "1-2-3-4;" end with an empty string.
            if (parts.length>1)
            {
                Data.add(parts[1]);
            }
            else
            {
                Data.add("");
            }

        }
        else if (this.ActionName.contains("change_frame") == true)
        {
            //X Y Width Height
            String []data = this.Metadata.split(";");
            // Same four-float layout as map_change_frame. It is reached only by names that did not
            // already match scroll or enter_address.
            for (int i = 0; i < 4; i++) {
                try {
                    Data.add(Float.parseFloat(data[i]));
                }
                catch (Exception ex)
                {
                    Data.add(0f);
                }
            }

        }
        else if (this.ActionName.contains("draw_mode") == true)
        {
            //MODE
            //NGAY THANG
            //LONG
            //LAT
            String []data = this.Metadata.split(";");
            // Same parsing as map_draw_mode: an integer mode, raw text, then two '-'-separated
            // floats.
            String []posses = data[2].split("-");

            Data.add(Integer.parseInt(data[0]));
            Data.add(data[1]);
            try {
                Data.add(Float.parseFloat(posses[0]));
            }
            catch (Exception ex)
            {
                Data.add(0f);
            }
            try {
                Data.add(Float.parseFloat(posses[1]));
            }
            catch (Exception ex)
            {
                Data.add(0f);
            }

        }
        else if (this.ActionName.contains("full_screen") == true)
        {
            try {
                Data.add(Integer.parseInt(this.Metadata));
            }
            catch (Exception ex)
            {
                Data.add(0);
            }

        }
        else if (this.ActionName.contains("close") == true)
        {

        }
    }
    /**
     * Reparses on every call, so a caller that changes the name or metadata must call this again
     * to see the new values.
     */
    public ArrayList<Object> getData()
    {
        convertMetadata();
        return Data;
    }
}

/*
 * Plain data object for one night, stored through SleepItemDao and passed between activities as a
 * Serializable intent extra. The eight-argument constructor takes the fields in column order, and
 * SleepItemDao.readEntity uses it. The getters and setters are plain field accesses used when
 * binding and reading rows.
 */
package com.veldatia.sleep.database.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * One night. start_on and end_on are "yyyy-MM-dd HH:mm:ss"; value holds one state a cycle ('0'
 * deep, '1' light, '2' awake). timestamp is the server's, 0 for a night kept only here. The field
 * names are also the JSON names the server uses.
 */
@Entity
public class SleepItem implements Serializable {
    /**
     * A fixed id keeps earlier serialized forms readable as long as the fields stay compatible;
     * without it, the Java runtime would derive an id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is a Long rather than a long, so null can mean not yet stored: SleepItemDao leaves a
     * null id unbound and fills it from the row id after insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String start_on;
    private String end_on;
    private String value;
    /**
     * These fields are primitives, so an unset value is 0, and that 0 is what gets written to the
     * NOT NULL columns.
     */
    private int graphic;
    private int graphic_index;
    private int quantity;
    private long timestamp;

    public SleepItem() {
    }

    public SleepItem(Long id, String start_on, String end_on, String value, int graphic,
            int graphic_index, int quantity, long timestamp) {
        this.id = id;
        this.start_on = start_on;
        this.end_on = end_on;
        this.value = value;
        this.graphic = graphic;
        this.graphic_index = graphic_index;
        this.quantity = quantity;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStart_on() {
        return start_on;
    }

    public void setStart_on(String start_on) {
        this.start_on = start_on;
    }

    public String getEnd_on() {
        return end_on;
    }

    public void setEnd_on(String end_on) {
        this.end_on = end_on;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getGraphic() {
        return graphic;
    }

    public void setGraphic(int graphic) {
        this.graphic = graphic;
    }

    public int getGraphic_index() {
        return graphic_index;
    }

    public void setGraphic_index(int graphic_index) {
        this.graphic_index = graphic_index;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

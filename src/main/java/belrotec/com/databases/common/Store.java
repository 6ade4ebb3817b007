/*
 * Plain data holder for one STORE row, filled and read by StoreDao. The six-argument constructor
 * takes its values in column order, the order readEntity uses. Type and name together form the
 * table's key.
 */
package belrotec.com.databases.common;

public class Store {
	private Integer type;
	private String name;
	private String thumb;
	private String link;
	private String data;
	/**
	 * Boxed so that a NULL PRICE column can be held as null.
	 */
	private Float price;

	public Store() {
		super();
	}

	public Store(Integer type, String name, String thumb, String link, String data, Float price) {
		super();
		this.type = type;
		this.name = name;
		this.thumb = thumb;
		this.link = link;
		this.data = data;
		this.price = price;
	}

	public Integer getType() {
		return this.type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return this.thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLink() {
		return this.link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getData() {
		return this.data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Float getPrice() {
		return this.price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

}

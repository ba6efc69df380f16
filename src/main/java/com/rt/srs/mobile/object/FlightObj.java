/*
 * Describes one flight option: route, marketing carrier and flight number, times, fares and
 * currency, booking code, seat count and three integer references, plus a booking date and order
 * id. Fields are private and reached only through plain getters and setters that neither validate
 * nor convert. Implementing Serializable lets an instance, or a FlightBookingInfo, go through
 * ObjectSerializer.serialize and back.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; changing fields
 * can make strings serialized earlier fail to read, which ObjectSerializer.deserialize reports as
 * null.
 */
public class FlightObj implements Serializable 
{
	private int fareComponentsRef;
	private String departLoc;
	private String arrivalLoc;
	private String carrierMarketing;
	/**
	 * totalFare and fareAfterFee are separate doubles with no relation enforced between them; both
	 * read as 0.0 until set.
	 */
	private double totalFare;
	private double fareAfterFee;
	private String fareCurrency;
	/**
	 * Times and the booking date are Strings, so their format is set by whoever fills them in.
	 */
	private String departTime;
	private String arrivalTime;
	private String operatingFlightNumber;
	private String bookingCode;
	/**
	 * Primitive int fields, including the three references, read as 0 until set, so 0 cannot be
	 * told from a missing value.
	 */
	private int seatsAvailable;
	private int legRef;
	private int scheduleRef;
	private String bookingDate;
	private String orderId;
	
	

	public int getFareComponentsRef() {
		return fareComponentsRef;
	}

	public String getDepartLoc() {
		return departLoc;
	}

	public String getArrivalLoc() {
		return arrivalLoc;
	}

	public String getCarrierMarketing() {
		return carrierMarketing;
	}

	public double getTotalFare() {
		return totalFare;
	}

	public double getFareAfterFee() {
		return fareAfterFee;
	}

	public String getFareCurrency() {
		return fareCurrency;
	}

	public String getDepartTime() {
		return departTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public String getOperatingFlightNumber() {
		return operatingFlightNumber;
	}

	public String getBookingCode() {
		return bookingCode;
	}

	public int getSeatsAvailable() {
		return seatsAvailable;
	}

	public int getLegRef() {
		return legRef;
	}

	public int getScheduleRef() {
		return scheduleRef;
	}

	public String getBookingDate() {
		return bookingDate;
	}
	

	public String getOrderId() {
		return orderId;
	}

	public void setFareComponentsRef(int fareComponentsRef) {
		this.fareComponentsRef = fareComponentsRef;
	}

	public void setDepartLoc(String departLoc) {
		this.departLoc = departLoc;
	}

	public void setArrivalLoc(String arrivalLoc) {
		this.arrivalLoc = arrivalLoc;
	}

	public void setCarrierMarketing(String carrierMarketing) {
		this.carrierMarketing = carrierMarketing;
	}

	public void setTotalFare(double totalFare) {
		this.totalFare = totalFare;
	}

	public void setFareAfterFee(double fareAfterFee) {
		this.fareAfterFee = fareAfterFee;
	}

	public void setFareCurrency(String fareCurrency) {
		this.fareCurrency = fareCurrency;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setOperatingFlightNumber(String operatingFlightNumber) {
		this.operatingFlightNumber = operatingFlightNumber;
	}

	public void setBookingCode(String bookingCode) {
		this.bookingCode = bookingCode;
	}

	public void setSeatsAvailable(int seatsAvailable) {
		this.seatsAvailable = seatsAvailable;
	}

	public void setLegRef(int legRef) {
		this.legRef = legRef;
	}

	public void setScheduleRef(int scheduleRef) {
		this.scheduleRef = scheduleRef;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	
	
}

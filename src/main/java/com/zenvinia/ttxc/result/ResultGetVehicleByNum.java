package com.zenvinia.ttxc.result;

/**
 * Response wrapper for a vehicle looked up by number.
 */
public class ResultGetVehicleByNum extends Result {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Vehicle details; the made and annual inspection dates stay as strings exactly as received
     * and are not parsed here, so any date handling belongs to the caller.
     */
    public class Data {
        /**
         * Vehicle and school ids are int here while ResultGetSubject uses long for its id, so
         * larger ids would not fit.
         */
        private int vehicleId;
        private int drivingSchoolId;
        /**
         * Plate number and school-assigned vehicle number are kept as separate fields and are not
         * interchangeable.
         */
        private String vehiclePlateNum;
        private String vehicleSchoolNum;
        private String vehicleBrand;
        private String vehicleModel;
        private String vehicleMadeDate;
        private String vin;
        private String gearBoxType;
        private String annualInspectionDate;
        private String insuranceType;

        public int getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(int vehicleId) {
            this.vehicleId = vehicleId;
        }

        public int getDrivingSchoolId() {
            return drivingSchoolId;
        }

        public void setDrivingSchoolId(int drivingSchoolId) {
            this.drivingSchoolId = drivingSchoolId;
        }

        public String getVehiclePlateNum() {
            return vehiclePlateNum;
        }

        public void setVehiclePlateNum(String vehiclePlateNum) {
            this.vehiclePlateNum = vehiclePlateNum;
        }

        public String getVehicleSchoolNum() {
            return vehicleSchoolNum;
        }

        public void setVehicleSchoolNum(String vehicleSchoolNum) {
            this.vehicleSchoolNum = vehicleSchoolNum;
        }

        public String getVehicleBrand() {
            return vehicleBrand;
        }

        public void setVehicleBrand(String vehicleBrand) {
            this.vehicleBrand = vehicleBrand;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getVehicleMadeDate() {
            return vehicleMadeDate;
        }

        public void setVehicleMadeDate(String vehicleMadeDate) {
            this.vehicleMadeDate = vehicleMadeDate;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getGearBoxType() {
            return gearBoxType;
        }

        public void setGearBoxType(String gearBoxType) {
            this.gearBoxType = gearBoxType;
        }

        public String getAnnualInspectionDate() {
            return annualInspectionDate;
        }

        public void setAnnualInspectionDate(String annualInspectionDate) {
            this.annualInspectionDate = annualInspectionDate;
        }

        public String getInsuranceType() {
            return insuranceType;
        }

        public void setInsuranceType(String insuranceType) {
            this.insuranceType = insuranceType;
        }
    }
}

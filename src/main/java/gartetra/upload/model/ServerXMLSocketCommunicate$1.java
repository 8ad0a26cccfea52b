package gartetra.upload.model;

class ServerXMLSocketCommunicate$1 {}
